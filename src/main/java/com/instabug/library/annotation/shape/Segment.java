/*
 * Holds one template path and the inset fraction ShapeTemplates gives it.
 */
package com.instabug.library.annotation.shape;

import android.graphics.Path;

public class Segment {
    Path path = new Path();
    float position;
}
