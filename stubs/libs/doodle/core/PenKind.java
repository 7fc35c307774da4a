// Replacement of the Doodle library's pens (library not served by the registry): brush paints with the color,
// eraser brings back the original picture, mosaic paints with a mosaic color (DoodleHelper.createMosaicColor).
package libs.doodle.core;

import libs.doodle.core.api.DoodlePen;

public enum PenKind implements DoodlePen {
    BRUSH, ERASER, MOSAIC
}
