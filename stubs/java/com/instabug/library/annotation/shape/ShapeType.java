// Stand-in for the Instabug SDK's shape kinds (the SDK is not served).
package com.instabug.library.annotation.shape;

public enum ShapeType {
    NONE,
    LINE,
    ARROW,
    RECT,
    OVAL
}
