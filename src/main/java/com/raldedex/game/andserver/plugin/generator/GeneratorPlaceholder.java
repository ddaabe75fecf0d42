package com.raldedex.game.andserver.plugin.generator;

/**
 * Placeholder, No actual effect.
 */
public final class GeneratorPlaceholder {}
