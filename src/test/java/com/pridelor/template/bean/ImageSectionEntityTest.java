/*
 * Checks ImageSectionEntity's natural order: a day's header, built from a timestamp and true, must
 * sort before a picture taken a minute later, even when added after it.
 */
package com.pridelor.template.bean;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The saved-pictures list sorted by day, newest first, each day's header above its pictures. */
public class ImageSectionEntityTest {

    @Test
    public void aDaysHeaderSortsAboveALaterPictureOfThatDay() {
        // An arbitrary epoch-millisecond value; later is 60 000 ms on.
        long morning = 1_700_000_000_000L;
        long later = morning + 60_000;
        ImageSectionEntity header = new ImageSectionEntity(morning, true);
        List<ImageSectionEntity> rows = new ArrayList<>();
        rows.add(new ImageSectionEntity(later, new ImageBean("/pictures/b.png")));
        rows.add(header);
        Collections.sort(rows);
        assertTrue(rows.get(0).isHeader());
    }
}
