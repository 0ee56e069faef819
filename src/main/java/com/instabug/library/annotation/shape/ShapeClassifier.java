/*
 * Turns a drawn path into a shape guess by scoring it against oval, rectangle and arrow templates
 * through ShapeScorer and keeping the highest score. The winning shape becomes NONE when its
 * coverage or its stroke ratio is above one half.
 */
package com.instabug.library.annotation.shape;

import android.graphics.Path;

public class ShapeClassifier {

    public ShapeResult classify(Path path) {

        ShapeResult result = new ShapeResult();
        ShapeScorer shapeScorer = new ShapeScorer(path);
        ShapeFeatures ovalScore = shapeScorer.scoreShape(ShapeType.OVAL);
        ShapeFeatures arrowScore = shapeScorer.bestArrowCandidate();
        ShapeFeatures rectScore = shapeScorer.scoreShape(ShapeType.RECT);

        // A tie between the arrow and another shape goes to the later branches, and a tie between
        // rect and oval picks oval.
        if (arrowScore.score > rectScore.score && arrowScore.score > ovalScore.score) {

            if (arrowScore.coverage > .5f || arrowScore.strokeRatio > .5f) {
                result.shape = ShapeType.NONE;
            } else if (arrowScore.length < 100) {
                if (Math.abs(arrowScore.topPixels - arrowScore.bottomPixels) < 10
                        && Math.abs(arrowScore.rightPixels - arrowScore.leftPixels) < 10) {
                    result.shape = ShapeType.LINE;
                } else {
                    result.shape = ShapeType.ARROW;
                }
                result.angle = arrowScore.angle;
            } else {
                result.shape = ShapeType.NONE;
            }
        } else if (rectScore.score > ovalScore.score) {
            if (rectScore.coverage > .5f || rectScore.strokeRatio > .5f) {
                result.shape = ShapeType.NONE;
            } else {
                result.shape = ShapeType.RECT;
                result.angle = rectScore.angle;
                result.position = rectScore.position;
            }
        } else {
            if (ovalScore.coverage > .5f || ovalScore.strokeRatio > .5f) {
                result.shape = ShapeType.NONE;
            } else {
                result.shape = ShapeType.OVAL;
                result.angle = ovalScore.angle;
                result.position = ovalScore.position;
            }
        }
        return result;
    }

    /**
     * angle is set for every result except NONE, where it stays 0; position is set only for RECT
     * and OVAL.
     */
    public static class ShapeResult {
        public ShapeType shape;
        public int angle;
        public float position;
    }
}
