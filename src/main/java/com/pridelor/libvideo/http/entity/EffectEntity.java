/*
 * Effect template record for face swap, aging and hairstyle features, with nested FaceList entries
 * holding the selectable faces. The templatetype value decides how getSelectItemList builds the
 * list of choices. Face swap and hairstyle templates return the stored man or woman list directly.
 * The two age templates walk ageList and draw one random face per age group for the chosen sex,
 * then give that face the group's title. FaceList extends BaseCommonTemplateEntity, so faces
 * compare by showpic.
 */
package com.pridelor.libvideo.http.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EffectEntity implements Serializable {

    //模版类型：1.换脸;2.老爷老太太;3.佛系少年;4.发型推荐
    public static final int EFFECT_FACE = 1;
    /**
     * The two age types share the random per-group path in getSelectItemList; every other value
     * takes the direct man or woman list path.
     */
    public static final int EFFECT_AGE_OLD = 2;
    public static final int EFFECT_AGE_YOUNG = 3;
    public static final int EFFECT_HAIRSTYLE = 4;

    /**
     * Sex codes passed to getSelectItemList; any other value yields no faces.
     */
    public static final int MAIN = 1;//男

    public static final int WOMEN = 2;//女
    private String id;
    private String title;
    private String coverpic;
    private String description;
    private String popword;

    /**
     * 换脸模板示例案例
     */
    private String showpic;

    private List<FaceList> typeList;// 标签列表
    private List<EffectEntity.FaceList> manList;// 换脸列表
    private List<EffectEntity.FaceList> womanList;// 换脸女列表
    /**
     * Used only for the two age template types; each entry is a group whose own manList and
     * womanList hold the faces.
     */
    private List<EffectEntity.FaceList> ageList;// 老爷老太太列表
    /**
     * 模版类型：1.换脸;2.老爷老太太;3.佛系少年;4.发型推荐
     */
    private int templatetype;

    public List<EffectEntity.FaceList> getAgeList() {
        return ageList;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public List<EffectEntity.FaceList> getManList() {
        return manList;
    }

    public String getPopword() {
        return popword;
    }

    /**
     * 获取符合当前templateType,sex的 FaceList
     *
     * @param sex 性别
     * @return 列表
     */
    public List<FaceList> getSelectItemList(int sex) {
        // Age templates return one entry per age group that has faces for the requested sex.
        // Example: groups titled A, with three male faces, and B, with none, for sex MAIN give a
        // one-item list holding a face drawn from A at index 0 to 2 and titled A, while B is
        // skipped. ageList must be non-null here because it is iterated directly.
        if (templatetype == EFFECT_AGE_OLD || templatetype == EFFECT_AGE_YOUNG) {
            List<FaceList> list = new ArrayList<>();
            List<FaceList> ageLists = getAgeList();
            for (FaceList ageList : ageLists) {
                String title = ageList.getTitle();
                List<FaceList> manList = null;
                if (sex == MAIN) {//男
                    manList = ageList.getManList();
                } else if (sex == WOMEN) {//女
                    manList = ageList.getWomanList();
                }
                // A new Random is made for each group, so repeated calls can return different
                // faces.
                if (manList != null && manList.size() != 0) {
                    //随机获取一个
                    FaceList faceList = manList.get(new Random().nextInt(manList.size()));
                    // The title is set on the stored FaceList itself, so the group's entry keeps
                    // the group title after this call.
                    faceList.setTitle(title);
                    list.add(faceList);
                }
            }
            // For a sex code other than MAIN or WOMEN this list is empty, while the other branch
            // returns null.
            return list;
        } else {//适用于 换脸 发型推荐模板
            if (sex == MAIN) {//男
                // Returns the stored list itself, so any change the caller makes shows up in this
                // entity.
                return getManList();
            } else if (sex == WOMEN) {//女
                return getWomanList();
            } else {
                return null;
            }
        }

    }

    public String getShowpic() {
        return showpic;
    }

    public int getTemplatetype() {
        return templatetype;
    }

    public String getTitle() {
        return title;
    }

    public List<EffectEntity.FaceList> getTypeList() {
        return typeList;
    }

    public List<EffectEntity.FaceList> getWomanList() {
        return womanList;
    }

    public void setAgeList(List<EffectEntity.FaceList> ageList) {
        this.ageList = ageList;
    }

    public void setCoverpic(String coverpic) {
        this.coverpic = coverpic;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setManList(List<EffectEntity.FaceList> manList) {
        this.manList = manList;
    }

    public void setPopword(String popword) {
        this.popword = popword;
    }

    public void setShowpic(String showpic) {
        this.showpic = showpic;
    }

    public void setTemplatetype(int templatetype) {
        this.templatetype = templatetype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeList(List<EffectEntity.FaceList> typeList) {
        this.typeList = typeList;
    }

    public void setWomanList(List<EffectEntity.FaceList> womanList) {
        this.womanList = womanList;
    }

    /**
     * One selectable face or a group of faces: as an age group it uses title with manList and
     * womanList, and as a single face it uses coverpic and showpic.
     */
    public static class FaceList extends BaseCommonTemplateEntity {
        /**
         * 换脸列表
         */
        private List<FaceList> itemList;

        /**
         * 男标签列表
         */
        private List<FaceList> manList;

        /**
         * 女标签列表
         */
        private List<FaceList> womanList;
        /**
         * Overwritten with the age group's title when the face is picked in getSelectItemList.
         */
        private String title;
        private String coverpic;
        private String showpic;

        @Override
        public String getBaseCover() {
            return getCoverpic();
        }

        /**
         * FaceList has no id, title or count for the base contract, so these three getters return
         * null and callers of the base getters must accept null.
         */
        @Override
        public String getBaseId() {
            return null;
        }

        @Override
        public String getBaseTitle() {
            return null;
        }

        @Override
        public String getBaseUseCount() {
            return null;
        }

        public String getCoverpic() {
            return coverpic;
        }

        /**
         * showpic is the download file, so two faces with the same showpic are equal under the
         * base equals.
         */
        @Override
        public String getDownLoadFile() {
            return getShowpic();
        }

        public List<EffectEntity.FaceList> getItemList() {
            return itemList;
        }

        public List<EffectEntity.FaceList> getManList() {
            return manList;
        }

        public String getShowpic() {
            return showpic;
        }

        public String getTitle() {
            return title;
        }

        public List<EffectEntity.FaceList> getWomanList() {
            return womanList;
        }

        public void setCoverpic(String coverpic) {
            this.coverpic = coverpic;
        }

        public void setItemList(List<EffectEntity.FaceList> itemList) {
            this.itemList = itemList;
        }

        public void setManList(List<EffectEntity.FaceList> manList) {
            this.manList = manList;
        }

        public void setShowpic(String showpic) {
            this.showpic = showpic;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWomanList(List<EffectEntity.FaceList> womanList) {
            this.womanList = womanList;
        }

        /**
         * Prints only the picture and title fields, not the nested lists.
         */
        @Override
        public String toString() {
            return "FaceList{" +
                    "coverpic='" + coverpic + '\'' +
                    ", title='" + title + '\'' +
                    ", showpic='" + showpic + '\'' +
                    '}';
        }
    }

}
