/*
 * Holds the scores and pixel counts for one template match, ordered by score alone so
 * Collections.max picks the best match.
 */
package com.instabug.library.annotation.shape;

public class ShapeFeatures implements Comparable {
    float score;
    float meanScore;

    float strokeRatio;
    float coverage;
    int grayCount;

    int leftPixels;
    int topPixels;
    int rightPixels;
    int bottomPixels;

    int angle;
    float position;
    float length;

    @Override
    public int compareTo(Object obj) {
        ShapeFeatures other = (ShapeFeatures) obj;
        return compareScore(other);
    }

    public enum Side {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

    /**
     * Returns only TOP or BOTTOM, by comparing the pixel counts of the two halves; a tie goes to
     * TOP.
     */
    public Side getSide() {
        if (bottomPixels > topPixels) {
            return Side.BOTTOM;
        } else {
            return Side.TOP;
        }
    }

    public int compareScore(ShapeFeatures other) {
        if (other.score > score) {
            return -1;
        } else if (other.score < score) {
            return 1;
        } else {
            return 0;
        }
    }
}
