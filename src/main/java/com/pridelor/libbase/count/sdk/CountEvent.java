/*
 * One analytics event as a storage keeps it: key, count, time and segmentation.
 */
package com.pridelor.libbase.count.sdk;

import java.util.Map;

public class CountEvent {

    public String key;
    public int count = 1;
    public long timestamp;
    public Map<String, Object> segmentation;
}
