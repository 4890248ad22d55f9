// Stand-in for HolographicDisplays: one line of text of a hologram.
package com.gmail.filoghost.holographicdisplays.api.line;

public class TextLine {
    private String text;

    public TextLine(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
