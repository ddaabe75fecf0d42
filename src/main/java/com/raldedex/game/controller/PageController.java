/*
 * Returns redirect view strings for two page entry points.
 */
package com.raldedex.game.controller;

public class PageController {

    public String st() {
        return "redirect:std/view/index.html";
    }

    public String sx() {
        return "redirect:sx/view/index.html";
    }
}
