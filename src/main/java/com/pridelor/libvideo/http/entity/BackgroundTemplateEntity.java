/*
 * Background template record filled from the background list response, with one plain property per
 * field. It meets the BaseCommonTemplateEntity contract by using the thumbnail as the cover and
 * templatefile as the download file, which also makes templatefile the equality key. The use count
 * is the sum of the two download counters. Its toString also reports the inherited
 * localCacheTemplatePath.
 */
package com.pridelor.libvideo.http.entity;

import java.io.Serializable;

/**
     * 背景模板实体
     */
    public class BackgroundTemplateEntity extends BaseCommonTemplateEntity implements Serializable {
        private String id;
        private String code;
        private String title;
        /**
         * Returned as the cover by getBaseCover.
         */
        private String thumbimage;
        /**
         * The foreground and background images are kept alongside the thumbnail, and this class
         * reads them only through their getters.
         */
        private String foregroundimage;
        private String backgroundimage;
        /**
         * Returned by getDownLoadFile, so it decides equals and hashCode in the base class; two
         * records with the same templatefile count as equal even when their ids differ.
         */
        private String templatefile;
        private String description;
        private String status;
        /**
         * Added to realdownload to give the use count. Both counters are long, so large totals are
         * not limited to int range.
         */
        private long initdownload;
        private long realdownload;
        private int sort;
        private String remark;
        private String updatedTime;
        private String createdTime;
        private int highlevel;
        private int templatetype;
        private int ihot;
        private int inew;
        private int categoryid;

        public String getBackgroundimage() {
            return backgroundimage;
        }

        /**
         * The cover comes from thumbimage, not from foregroundimage or backgroundimage.
         */
        @Override
        public String getBaseCover() {
            return getThumbimage();
        }

        /**
         * Supplies id as the base id required through BaseIdConfig.
         */
        @Override
        public String getBaseId() {
            return getId();
        }

        @Override
        public String getBaseTitle() {
            return getTitle();
        }

        /**
         * Adds the two long counters and formats the sum in decimal; initdownload 100 and
         * realdownload 25 give "125".
         */
        @Override
        public String getBaseUseCount() {
            return String.valueOf(getInitdownload() + getRealdownload());
        }

        public int getCategoryid() {
            return categoryid;
        }

        public String getCode() {
            return code;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getDescription() {
            return description;
        }

        /**
         * templatefile serves both as the download source and, through the base class, as the
         * identity used by equals and hashCode.
         */
        @Override
        public String getDownLoadFile() {
            return getTemplatefile();
        }

        public String getForegroundimage() {
            return foregroundimage;
        }

        public int getHighlevel() {
            return highlevel;
        }

        public String getId() {
            return id;
        }

        public int getIhot() {
            return ihot;
        }

        public int getInew() {
            return inew;
        }

        public long getInitdownload() {
            return initdownload;
        }

        public long getRealdownload() {
            return realdownload;
        }

        public String getRemark() {
            return remark;
        }

        public int getSort() {
            return sort;
        }

        public String getStatus() {
            return status;
        }

        public String getTemplatefile() {
            return templatefile;
        }

        public int getTemplatetype() {
            return templatetype;
        }

        public String getThumbimage() {
            return thumbimage;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdatedTime() {
            return updatedTime;
        }

        /**
         * The background image is stored separately and does not affect the cover, the download
         * file or equality.
         */
        public void setBackgroundimage(String backgroundimage) {
            this.backgroundimage = backgroundimage;
        }

        public void setCategoryid(int categoryid) {
            this.categoryid = categoryid;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setForegroundimage(String foregroundimage) {
            this.foregroundimage = foregroundimage;
        }

        public void setHighlevel(int highlevel) {
            this.highlevel = highlevel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIhot(int ihot) {
            this.ihot = ihot;
        }

        public void setInew(int inew) {
            this.inew = inew;
        }

        /**
         * Changes the figure reported by getBaseUseCount.
         */
        public void setInitdownload(long initdownload) {
            this.initdownload = initdownload;
        }

        /**
         * Also feeds getBaseUseCount; the reported count is always the sum of this value and
         * initdownload.
         */
        public void setRealdownload(long realdownload) {
            this.realdownload = realdownload;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Changing templatefile changes equals and hashCode, so it should not change while the
         * instance is a HashSet member or a HashMap key.
         */
        public void setTemplatefile(String templatefile) {
            this.templatefile = templatefile;
        }

        public void setTemplatetype(int templatetype) {
            this.templatetype = templatetype;
        }

        public void setThumbimage(String thumbimage) {
            this.thumbimage = thumbimage;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdatedTime(String updatedTime) {
            this.updatedTime = updatedTime;
        }

        /**
         * Lists only some of the fields plus the inherited localCacheTemplatePath; description,
         * counters, flags, sort and times are left out.
         */
        @Override
        public String toString() {
            return "BackgroundTemplateEntity{" +
                    "id='" + id + '\'' +
                    ", code='" + code + '\'' +
                    ", title='" + title + '\'' +
                    ", thumbimage='" + thumbimage + '\'' +
                    ", foregroundimage='" + foregroundimage + '\'' +
                    ", backgroundimage='" + backgroundimage + '\'' +
                    ", templatefile='" + templatefile + '\'' +
                    ", status='" + status + '\'' +
                    ", templatetype=" + templatetype +
                    ", localCacheTemplatePath='" + localCacheTemplatePath + '\'' +
                    '}';
        }
    }
