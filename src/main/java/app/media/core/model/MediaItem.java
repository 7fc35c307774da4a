/*
 * One media entry of the home video lists, as ActionItem and MultiItem hold it; they read no
 * member of it.
 */
package app.media.core.model;

public class MediaItem {
}
