/*
 * Represents one row of a time-grouped image list: either a header holding a formatted date string
 * or an item wrapping an ImageBean. Equality, hashing and ordering all depend on which kind of row
 * this is. Sorting a mixed list therefore puts rows newest first, with each header ahead of the
 * items whose dates format to the same text.
 */
package com.pridelor.template.bean;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.pridelor.libbase.utils.DurationFormatter;

// 图片分组header（按时间分组）
public class ImageSectionEntity extends JSectionEntity implements Comparable<ImageSectionEntity> {
    private ImageBean imageBean;
    private boolean isHeader;
    private String time;
    private boolean isCheck;
    private long date;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageSectionEntity)) return false;
        ImageSectionEntity that = (ImageSectionEntity) o;
        // Two headers match on their formatted time and two items match on their ImageBean. A null
        // time or ImageBean makes distinct objects unequal, and date and the check flag are
        // ignored.
        if (isHeader && that.isHeader) {
            return time != null && time.equals(that.time);
        }
        if (!isHeader && !that.isHeader) {
            return imageBean != null && imageBean.equals(that.imageBean);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same single value that equals compares for each kind of row, so equal rows
        // always hash alike.
        if (isHeader) {
            return time != null ? time.hashCode() : 0;
        } else {
            return imageBean != null ? imageBean.hashCode() : 0;
        }
    }

    public ImageBean getImageBean() {
        return imageBean;
    }

    public String getTime() {
        return time;
    }

    public boolean isCheck() {
        return isCheck;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setImageBean(ImageBean imageBean) {
        this.imageBean = imageBean;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Builds an item row: isHeader stays false and time stays null, so equality rests on imageBean
     * alone.
     */
    public ImageSectionEntity(long date, ImageBean imageBean) {
        this.date = date;
        this.imageBean = imageBean;
    }

    /**
     * Builds a header row: time is derived from date once here, and it is the text that equals and
     * compareTo match against.
     */
    public ImageSectionEntity(long date, boolean isHeader) {
        this.date = date;
        this.isHeader = isHeader;
        time = DurationFormatter.formatDate(date);
    }

    @Override
    public int compareTo(ImageSectionEntity o) {
        long interval = date - o.date;
        if (o.isHeader && !isHeader) {// 与同一时间分组的header比较时，排在header之后
            // The item's own date is formatted the same way as a header's, so it matches only when
            // both fall in the same group.
            String timeForHeader_this = DurationFormatter.formatDate(date);
            if (timeForHeader_this != null && timeForHeader_this.equals(o.time)) {
                return 1;
            }
        }
        if (isHeader && !o.isHeader) {
            String timeForHeader_other = DurationFormatter.formatDate(o.date);
            if (timeForHeader_other != null && timeForHeader_other.equals(time)) {
                return -1;
            }
        }
        // Newer dates sort first; with date 2000 against 1000, interval is 1000 and the result is
        // -1.
        return interval > 0 ? -1 : interval == 0 ? 0 : 1;
    }
}
