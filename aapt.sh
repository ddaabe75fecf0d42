#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied, puts their classes on the
# class path, and makes R.java (app and libraries) and the resource apk with aapt, against the framework-res.apk in $1.
set -euo pipefail
t=target; res=(); pkgs=()
rm -rf $t/lib $t/r; mkdir -p $t/lib $t/r $t/classes $t/test-classes/com/android/tools
for a in $t/aar/*.aar $t/aar-test/*.aar; do
  d=$t/lib/$(basename $a .aar); unzip -qo $a -d $d
  out=$t/classes; [[ $a == $t/aar-test/* ]] && out=$t/test-classes
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out; done
  [[ -d $d/res && $out == $t/classes ]] || continue
  # what aapt v1 can't read: formats on android: attrs, <id> items, @id/ references to ids declared elsewhere
  find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g; s/<attr format="[^"]*"( name="android:)/<attr\1/g; s/<id name=/<item type="id" name=/g' {} +
  find $d/res -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  res+=(-S $d/res); p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  [ -f src/main/java/${p//.//}/R.java ] || pkgs+=($p)  # R kept in the sources (androidx.cardview)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I "$1" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/r -F $t/resources.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.raldedex.game\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.apk" > $t/test-classes/com/android/tools/test_config.properties
