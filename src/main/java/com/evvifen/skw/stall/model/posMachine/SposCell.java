/*
 * Mutable description of one content cell: its content and content type, position, text size,
 * bold, border, width, height and offset. Every setter returns the same instance, so a cell can be
 * built in one chained expression. The int fields default to 0 and the String fields to null until
 * they are set.
 */
package com.evvifen.skw.stall.model.posMachine;

public class SposCell {

    private String contentType;
    private int border;
    private int size;
    /**
     * Stored as an int flag rather than a boolean, like border.
     */
    private int bold;
    private String position;
    private String content;
    private int height;
    private int width;
    private int offset;

    public String getContentType() {
        return contentType;
    }

    /**
     * Returns this for chaining, e.g. new SposCell().setContent("Total").setSize(2).setBold(1)
     * yields one cell with all three values set.
     */
    public SposCell setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public int getBorder() {
        return border;
    }

    public SposCell setBorder(int border) {
        this.border = border;
        return this;
    }

    public int getSize() {
        return size;
    }

    public SposCell setSize(int size) {
        this.size = size;
        return this;
    }

    public int getBold() {
        return bold;
    }

    public SposCell setBold(int bold) {
        this.bold = bold;
        return this;
    }

    public String getPosition() {
        return position;
    }

    public SposCell setPosition(String position) {
        this.position = position;
        return this;
    }

    public String getContent() {
        return content;
    }

    public SposCell setContent(String content) {
        this.content = content;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public SposCell setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public SposCell setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getOffset() {
        return offset;
    }

    public SposCell setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * Prints all nine fields and, unlike the request classes, does not append super.toString().
     */
    @Override
    public String toString() {
        return "SposCell{" +
                "contentType='" + contentType + '\'' +
                ", border=" + border +
                ", size=" + size +
                ", bold=" + bold +
                ", position='" + position + '\'' +
                ", content='" + content + '\'' +
                ", height=" + height +
                ", width=" + width +
                ", offset=" + offset +
                '}';
    }
}
