package app.photo.navigation;

/**
 * String keys naming the login, face fusion, cartoon face and add-group features.
 */
public interface FeatureKeys {
    String FEATURE_LOGIN = "login";
    String FEATURE_FACE_FUSION = "galriza";
    String FEATURE_CARTOON_FACE = "cartoonFace";
    String FEATURE_ADD_GROUP = "addGroup";
}
