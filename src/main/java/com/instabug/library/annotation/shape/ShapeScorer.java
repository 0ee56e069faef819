/*
 * Matches a user path against small template paths on a 28 by 28 bitmap. The constructor copies
 * the path and counts its drawn pixels by half once. Each template, rotated in steps, is then
 * drawn in black with the user path laid over it in translucent white, and the resulting colors
 * are counted into a ShapeFeatures score. scoreShape handles the rectangle and oval template sets,
 * and bestArrowCandidate turns the arrow template through a full circle.
 */
package com.instabug.library.annotation.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeScorer {

    /**
     * Pixel counts from the constructor; each red pixel counts once toward top or bottom and once
     * toward left or right.
     */
    private int pixelCount;
    private int rightPixels;
    private int leftPixels;
    private int bottomPixels;
    private int topPixels;
    private float pathLength;
    private final Path path;
    /**
     * Shared stroke paint, 2 pixels wide; each method sets its color before drawing.
     */
    private Paint paint = new Paint();

    public ShapeScorer(Path path) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        this.path = PathTransforms.copy(path);
        rasterize(this.path);
    }

    private void rasterize(Path path) {
        PathMeasure pathMeasure = new PathMeasure(path, false);
        pathLength = pathMeasure.getLength();
        // Only the part of the path inside the 28 by 28 area is counted; the rest falls off the
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(28, 28, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(Color.RED);
        canvas.drawPath(path, paint);

        int[] pixels = new int[28 * 28];
        bitmap.getPixels(pixels, 0, 28, 0, 0, 28, 28);

        for (int i = 0; i < pixels.length; i++) {
            // Only pixels that are exactly red count. Index below 392 is the top half, and column
            // i % 28 below 14 is the left half.
            if (pixels[i] == Color.RED) {
                pixelCount += 1;
                if (i < pixels.length / 2) {
                    topPixels += 1;
                } else {
                    bottomPixels += 1;
                }

                if (i % 28 < 14) {
                    leftPixels += 1;
                } else {
                    rightPixels += 1;
                }
            }
        }
    }

    private ShapeFeatures scoreSegment(Path template, Path positive) {
        int width = 28;
        int height = 28;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(Color.BLACK);
        canvas.drawPath(template, paint);

        int[] segmentPixels = new int[width * height];
        bitmap.getPixels(segmentPixels, 0, width, 0, 0, width, height);

        int segmentPixelCount = 0;
        for (int i = 0; i < segmentPixels.length; i++) {
            int pixel = segmentPixels[i];
            if (pixel == Color.BLACK) {
                segmentPixelCount += 1;
            }
        }

        // With half-transparent white drawn over the black template, pixels from the user path
        // alone keep 0x80ffffff and template pixels it misses stay black, which gives the three
        // counts below.
        paint.setColor(0x80ffffff);
        canvas.drawPath(positive, paint);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, width, height);

        int positiveCount = 0;
        int grayCount = 0;
        int negativeCount = 0;

        ShapeFeatures features = new ShapeFeatures();

        // Pixels covered by both paths blend to gray
        for (int pixel : pixels) {
            if (pixel == 0xff808080) {
                grayCount += 1;
            } else if (pixel == 0x80ffffff) {
                negativeCount += 1;
            } else if (pixel == Color.BLACK) {
                positiveCount += 1;
            }
        }

        features.grayCount = grayCount;
        // coverage is the share of user pixels the template misses, and strokeRatio is the share
        // of template pixels the user path misses. A zero count divided by zero gives NaN in
        // float.
        features.coverage = (float) negativeCount / pixelCount;
        features.strokeRatio = (float) positiveCount / (float) segmentPixelCount;

        // Mean of three terms where higher is better: template pixels hit, user pixels hit, and
        // overlap relative to template size. Example: strokeRatio 0.2, coverage 0.1 and grayCount
        // 60 of 80 template pixels give (0.8 + 0.9 + 0.75) / 3 ≈ 0.817.
        features.score =
                (1 - features.strokeRatio) + 1 - features.coverage + grayCount / (float) segmentPixelCount;
        features.score /= 3;

        features.leftPixels = leftPixels;
        features.topPixels = topPixels;
        features.rightPixels = rightPixels;
        features.bottomPixels = bottomPixels;
        features.length = pathLength;
        return features;
    }

    private List<ShapeFeatures> sweepRotations(Path positive) {
        List<ShapeFeatures> r = new ArrayList<>();

        Path template = ShapeTemplates.createArrowTemplate();
        // 36 rotations 10 degrees apart cover 0 to 350, so the list index equals angle / 10.
        for (int i = 0; i < 36; i++) {
            int a = i * 10;
            ShapeFeatures v = scoreSegment(PathTransforms.rotate(template, a), positive);
            v.angle = a;
            r.add(v);
        }
        return r;
    }

    /**
     * Rotates each template through angles si*da up to (ei-1)*da; each result records its angle
     * and the template's position.
     */
    private List<ShapeFeatures> collectSegments(ShapeType shapeType, int si, int ei, int da) {
        List<ShapeFeatures> segments = new ArrayList<>();

        List<Segment> templates = ShapeTemplates.getTemplates(shapeType);
        for (Segment segment : templates) {
            for (int i = si; i < ei; i++) {
                int a = i * da;
                ShapeFeatures features = scoreSegment(PathTransforms.rotate(segment.path, a), path);
                features.angle = a;
                features.position = segment.position;
                segments.add(features);
                if (shapeType == ShapeType.OVAL && segment.position == 0) {
                    break;
                }
            }
        }

        return segments;
    }

    public ShapeFeatures scoreShape(ShapeType shapeType) {
        // Tries angles 0 to 170 in 10-degree steps over all templates; the best match also gets
        // the mean score of every try.
        List<ShapeFeatures> segments = collectSegments(shapeType, 0, 18, 10);
        ShapeFeatures best = Collections.max(segments);
        best.meanScore = averageScore(segments);
        return best;
    }

    public ShapeFeatures bestArrowCandidate() {
        List<ShapeFeatures> segments = sweepRotations(path);
        ShapeFeatures best = Collections.max(segments);

        // The best angle is kept when the arrow is near horizontal (0 to 20, 340 to 360 or 160 to
        // 200 degrees) or when the pixel halves agree with it: above 180 with top pixels at least
        // equal to bottom, or below 180 with more bottom pixels. Otherwise the opposite direction
        // is used.
        if ((best.angle >= 0 && best.angle <= 20)
                || (best.angle <= 360 && best.angle >= 340)
                || (best.angle >= 160 && best.angle <= 200)
                || (best.angle > 180 && best.getSide() == ShapeFeatures.Side.TOP)
                || (best.angle < 180 && best.getSide() == ShapeFeatures.Side.BOTTOM)) {
            return best;
        }

        ShapeFeatures v;
        if (best.angle < 180) {
            // Example: a best angle of 30 with side TOP picks index 21, the 210-degree result; a
            // best angle of 250 picks index 7.
            v = segments.get((best.angle + 180) / 10);
        } else {
            v = segments.get((best.angle - 180) / 10);
        }
        // Only the swapped result gets meanScore here; a best result kept above comes back with
        // meanScore still 0.
        v.meanScore = averageScore(segments);
        return v;
    }

    /**
     * Plain mean of the scores; callers pass lists of at least 36 entries.
     */
    private float averageScore(List<ShapeFeatures> segments) {
        float sum = 0;
        for (ShapeFeatures segment : segments) {
            sum += segment.score;
        }
        return sum / segments.size();
    }
}
