// Stand-in for the Instabug SDK's path transforms (the SDK is not served). The shape scorer
// draws on a 28 x 28 grid; copy() brings a drawn stroke onto that grid and rotate() turns a
// template about the grid's centre.
package com.instabug.library.annotation.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public class PathTransforms {

    private static final float GRID = 28;
    private static final float MARGIN = 1;

    public static Path copy(Path path) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Matrix matrix = new Matrix();
        matrix.setRectToRect(bounds, new RectF(MARGIN, MARGIN, GRID - MARGIN, GRID - MARGIN),
                Matrix.ScaleToFit.FILL);
        Path copy = new Path();
        path.transform(matrix, copy);
        return copy;
    }

    public static Path rotate(Path path, int degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, GRID / 2, GRID / 2);
        Path rotated = new Path();
        path.transform(matrix, rotated);
        return rotated;
    }
}
