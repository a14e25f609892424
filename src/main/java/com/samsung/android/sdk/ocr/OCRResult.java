package com.samsung.android.sdk.ocr;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/** What a recognizer found in an image: its text blocks, each with the lines' text and where they stand. */
public class OCRResult {
    private final List<Block> blocks = new ArrayList<>();

    public List<Block> getBlocks() {
        return blocks;
    }

    public void addBlock(Block block) {
        blocks.add(block);
    }

    public void clear() {
        blocks.clear();
    }

    /** All the text, one line per line, blocks one after the other. */
    public String getText() {
        StringBuilder text = new StringBuilder();
        for (Block block : blocks) {
            for (Line line : block.lines) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line.text);
            }
        }
        return text.toString();
    }

    public static class Block {
        public final Rect rect;
        public final List<Line> lines = new ArrayList<>();

        public Block(Rect rect) {
            this.rect = rect;
        }
    }

    public static class Line {
        public final Rect rect;
        public final String text;

        public Line(Rect rect, String text) {
            this.rect = rect;
            this.text = text;
        }
    }
}
