/*
 * Relative endpoint paths for the face-fusion and source services, passed to ApiClient by
 * GalriZaApi.
 */
package app.galriza.config.api;

/**
 * API 路径常量
 */
public interface ApiPaths
{
    String PATH_FACE_SYSTEM = "/face/system";
    String PATH_SOURCE_LIST = "/source/list";
    String PATH_SOURCE_CATEGORY = "/source/category";
    String PATH_FACE_FUSION = "/face/galriZa";
    String PATH_RABBIT_MQ_SEND = "/face/rabbitMqSend";
    String PATH_FACE_QUERY = "/face/query";
    String PATH_QUERY_JOB_INFO = "/face/query/jobInfo";
    String PATH_FACE_CANCEL = "/face/cancel";
    String PATH_CHECK_LIMIT_NUM = "/face/check/limitNum";
    String PATH_CHECK_ROUTE_TYPE = "/face/check/route/type";
    /**
     * One endpoint backs three actions; GalriZaApi tells them apart with the operationType
     * parameter hits, submit or save.
     */
    String PATH_SOURCE_UPDATE = "/source/updateById";
}
