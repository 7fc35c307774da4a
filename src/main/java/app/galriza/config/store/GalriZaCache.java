/*
 * Persists face-fusion state in the default MMKV store, opened with an encryption key. String keys
 * hold a set of local face strings, three Parcelable entities, a selected-face string and two
 * boolean tip flags. Each entity or string has its own set, get and clear methods. One shared
 * instance is reached through a lazily created holder class.
 */
package app.galriza.config.store;

import com.pridelor.galriza.http.entity.GalriZaEntity;
import com.pridelor.galriza.http.entity.GalriZaTemplateEntity;
import com.pridelor.galriza.http.entity.MqSendEntity;
import com.tencent.mmkv.MMKV;

import java.util.HashSet;
import java.util.Set;

/**
 * 人脸融合本地缓存（基于 MMKV）
 */
public class GalriZaCache
{
    /**
     * Each key names one stored slot. Renaming a key orphans values already written under the old
     * name.
     */
    private static final String KEY_FACE_LOCAL = "extra_face_local";
    private static final String KEY_MQ_SEND_ENTITY = "extra_mq_send_entity";
    private static final String KEY_FACE_FUSION = "extra_face_fusion";
    private static final String KEY_VIDEO_TEMPLATE = "extra_video_template";
    private static final String KEY_FACE_SELECT = "extra_face_select";
    private static final String KEY_IMAGE_FACE_TIP = "extra_image_face_tip";
    private static final String KEY_CAMERA_FACE_TIP = "extra_camera_face_tip";

    private GalriZaCache() {
    }

    /**
     * Looked up on every call instead of being cached in a field, so every accessor goes through
     * the same default, encrypted instance.
     */
    private MMKV getStore() {
        return MMKV.defaultMMKV(1, "YOUR_MMKV_CRYPT_KEY");
    }

    /**
     * Read, modify, write back: the decoded set is a separate object, so the change only persists
     * through the encode. Adding a value already present leaves the stored set as it was.
     */
    public void addFaceLocal(String faceLocal) {
        Set<String> set = getFaceLocal();
        set.add(faceLocal);
        getStore().encode(KEY_FACE_LOCAL, set);
    }

    public Set<String> getFaceLocal() {
        // Returns a new empty HashSet when nothing is stored, so callers never get null here.
        return getStore().decodeStringSet(KEY_FACE_LOCAL, new HashSet<>());
    }

    /**
     * Same read-modify-write as addFaceLocal. Removing an absent value just writes the unchanged
     * set again.
     */
    public void removeFaceLocal(String faceLocal) {
        Set<String> set = getFaceLocal();
        set.remove(faceLocal);
        getStore().encode(KEY_FACE_LOCAL, set);
    }

    public MqSendEntity getMqSendEntity() {
        // Returns null when no entity has been stored or after clearMqSendEntity.
        return getStore().decodeParcelable(KEY_MQ_SEND_ENTITY, MqSendEntity.class);
    }

    public void setMqSendEntity(MqSendEntity mqSendEntity) {
        getStore().encode(KEY_MQ_SEND_ENTITY, mqSendEntity);
    }

    public void clearMqSendEntity() {
        getStore().remove(KEY_MQ_SEND_ENTITY);
    }

    public void setGalriZa(GalriZaEntity extra) {
        getStore().encode(KEY_FACE_FUSION, extra);
    }

    public GalriZaEntity getGalriZa() {
        return getStore().decodeParcelable(KEY_FACE_FUSION, GalriZaEntity.class);
    }

    public void clearGalriZa() {
        getStore().remove(KEY_FACE_FUSION);
    }

    public void setVideoTemplate(GalriZaTemplateEntity videoTemplate) {
        getStore().encode(KEY_VIDEO_TEMPLATE, videoTemplate);
    }

    public GalriZaTemplateEntity getVideoTemplate() {
        return getStore().decodeParcelable(KEY_VIDEO_TEMPLATE, GalriZaTemplateEntity.class);
    }

    public void clearVideoTemplate() {
        getStore().remove(KEY_VIDEO_TEMPLATE);
    }

    public String getFaceSelect() {
        // With no default argument, a missing key yields null rather than an empty string.
        return getStore().decodeString(KEY_FACE_SELECT);
    }

    public void setFaceSelect(String faceSelect) {
        getStore().encode(KEY_FACE_SELECT, faceSelect);
    }

    public void clearFaceSelect() {
        getStore().remove(KEY_FACE_SELECT);
    }

    public boolean isImageFaceTip() {
        // Defaults to false, so a tip counts as not yet shown until setImageFaceTip(true) is
        // written.
        return getStore().decodeBool(KEY_IMAGE_FACE_TIP, false);
    }

    public void setImageFaceTip(boolean imageFaceTip) {
        getStore().encode(KEY_IMAGE_FACE_TIP, imageFaceTip);
    }

    public boolean isCameraFaceTip() {
        return getStore().decodeBool(KEY_CAMERA_FACE_TIP, false);
    }

    public void setCameraFaceTip(boolean cameraFaceTip) {
        getStore().encode(KEY_CAMERA_FACE_TIP, cameraFaceTip);
    }

    /**
     * Initialization-on-demand holder: the JVM creates the instance on the first getInstance call
     * and makes that creation thread-safe without locking.
     */
    public static class SingletonHolder {
        private static final GalriZaCache instance = new GalriZaCache();

        private SingletonHolder() {
        }

        public static GalriZaCache getInstance() {
            return instance;
        }
    }

    /**
     * The constructor is private, so this is the only way to obtain the cache.
     */
    public static GalriZaCache getInstance() {
        return GalriZaCache.SingletonHolder.getInstance();
    }
}
