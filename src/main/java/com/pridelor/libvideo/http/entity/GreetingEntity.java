/*
 * Greeting card template record with an id, title, cover, template file and two download counters,
 * meeting the base template contract. It is Serializable through its base class. With no toString
 * override, printing it shows the class name and a hash computed from templatefile.
 */
package com.pridelor.libvideo.http.entity;

/**
 * 贺卡模板列表
 */
public  class GreetingEntity extends BaseCommonTemplateEntity {
        private String id;
        private String title;
        private String coverpic;


        private String templatefile;
        private long initdownload;
        private long realdownload;

        @Override
        public String getBaseCover() {
            return getCoverpic();
        }

        @Override
        public String getBaseId() {
            return getId();
        }

        @Override
        public String getBaseTitle() {
            return getTitle();
        }

        /**
         * Adds realdownload and initdownload; the order does not change the result, so 8 and 40
         * give "48" either way.
         */
        @Override
        public String getBaseUseCount() {
            return String.valueOf(getRealdownload() + getInitdownload());
        }

        public String getCoverpic() {
            return coverpic;
        }

        /**
         * templatefile is the download file and therefore the key for base equality.
         */
        @Override
        public String getDownLoadFile() {
            return getTemplatefile();
        }

        public String getId() {
            return id;
        }

        public long getInitdownload() {
            return initdownload;
        }

        public long getRealdownload() {
            return realdownload;
        }

        public String getTemplatefile() {
            return templatefile;
        }

        public String getTitle() {
            return title;
        }

        public void setCoverpic(String coverpic) {
            this.coverpic = coverpic;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInitdownload(long initdownload) {
            this.initdownload = initdownload;
        }

        public void setRealdownload(long realdownload) {
            this.realdownload = realdownload;
        }

        public void setTemplatefile(String templatefile) {
            this.templatefile = templatefile;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
