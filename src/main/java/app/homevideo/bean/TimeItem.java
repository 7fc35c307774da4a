/*
 * List entry that is either a date header, built from a timestamp with its formatted date stored
 * in time, or a content row carrying a StringValue. Equality and hashing use time when it is set
 * and the content otherwise. compareTo orders entries newest first while placing each row after
 * the header of its own date.
 */
package app.homevideo.bean;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.pridelor.libbase.utils.DurationFormatter;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class TimeItem extends JSectionEntity implements Comparable<TimeItem> {
    private long timestamp;
    private boolean header;
    private String time;
    private boolean checked;
    private StringValue content;

    public TimeItem(long timestamp, boolean header) {
        this.timestamp = timestamp;
        this.header = header;
        // Only this constructor fills time. The content constructor leaves it null unless setTime
        // is called, which switches equals and hashCode to the content.
        this.time = DurationFormatter.formatDate(timestamp);
    }

    public TimeItem(long timestamp, StringValue content) {
        this.timestamp = timestamp;
        this.content = content;
    }

    public StringValue getContent() {
        return content;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof TimeItem) {
            TimeItem other = (TimeItem) obj;
            return getTime() == null ? getContent().equals(other.getContent()): getTime().equals(other.getTime());
        }
        return false;
    }

    public String getTime() {
        return time;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        return time == null ? getContent().hashCode() : time.hashCode() ;
    }


    public boolean isCheck() {
        return checked;
    }

    @Override
    public boolean isHeader() {
        return header;
    }

    public void setContent(StringValue content) {
        this.content = content;
    }

    @Override
    public int compareTo(TimeItem o) {
        // Example: this at 200 and o at 100 gives l = 100, so the result is -1 and the newer item
        // sorts first.
        long l = timestamp - o.timestamp;
        // An item sorts after the header of its own date
        if(o.header != header){
            String today = DurationFormatter.formatDate(header ? o.timestamp : timestamp);
            // Returning 1 when o is the header for this row's formatted date, and -1 in the
            // reverse case, puts the row after that header, even when its timestamp is later.
            if(today != null && today.equals(header ? time : o.time))
                return header ? -1 : 1;
        }
        if (l > 0) {
            return -1;
        }
        if (l == 0) {
            return 0;
        }
        return 1;
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
