// Replacement for the Doodle library's pens (DoodlePen): brush paints with the colour, eraser clears the picture under the stroke, mosaic paints with a pixelated copy.
package libs.doodle.core;

import libs.doodle.core.api.DoodlePen;

public enum PenKind implements DoodlePen {
    BRUSH, ERASER, MOSAIC
}
