// Part of the local stand-in server (face part): the face-fusion template categories and template lists from
// data/face.json (paged by anchor like the other template lists), the upload credentials of the storage stand-in,
// and the face jobs: a submitted job (model + uploaded face URL) gets a request id, then a job id, and is done on its
// second status query; its result is made then from the uploaded face and the template: Debian's ffmpeg lays the face
// over the middle of the template's video, and the video is stored with the object storage's uploads and answered by
// its /cos/ URL. A job whose face was never uploaded to /cos/ (or that ffmpeg cannot make) fails with status 5.
package localserver.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import localserver.LocalServer;
import localserver.LocalServer.Response;
import localserver.RouteSet;

public class FaceRoutes implements RouteSet {
    /** Status codes of a face job as the app reads them. */
    public static final int JOB_RUNNING = 3;
    public static final int JOB_FAILED = 5;
    public static final int JOB_DONE = 7;

    @Override
    public void register(LocalServer server) {
        Map<String, JsonObject> jobs = jobs(server);
        server.route("/source/category", request -> {
            JsonObject face = face(server);
            return face == null ? Response.fail(404, "no categories") : Response.ok(face.getAsJsonArray("categories"));
        });
        server.route("/source/list", request -> {
            JsonObject face = face(server);
            if (face == null) {
                return Response.fail(404, "no templates");
            }
            return Response.ok(TemplatesRoutes.page(face.getAsJsonArray("templates"), base(server),
                    request.param("categoryId", ""), request.param("keyword", ""),
                    request.param("pageAnchor", ""), request.param("pageSize", "20")));
        });
        server.route("/source/updateById", request -> Response.ok(new JsonObject()));
        server.route("/face/system", request -> {
            // the storage stand-in takes no credentials: none are made
            JsonObject system = new JsonObject();
            system.addProperty("secretId", "");
            system.addProperty("secretKey", "");
            return Response.ok(system);
        });
        server.route("/face/check/route/type", request -> {
            // free templates go on (0); a member template asks for membership (1), which this server never grants
            JsonObject template = templateOf(server, request.param("modelId", ""));
            if (template == null) {
                return Response.fail(404, "no template");
            }
            JsonObject type = new JsonObject();
            type.addProperty("payRouteType", template.get("vip").getAsBoolean() ? 1 : 0);
            return Response.ok(type);
        });
        server.route("/face/check/limitNum", request -> Response.ok(new JsonObject()));
        server.route("/face/rabbitMqSend", request -> {
            String modelId = request.param("modelId", "");
            JsonObject template = templateOf(server, modelId);
            if (template == null) {
                return Response.fail(404, "no template " + modelId);
            }
            JsonObject job = new JsonObject();
            job.addProperty("requestId", UUID.randomUUID().toString());
            job.addProperty("jobId", UUID.randomUUID().toString());
            job.addProperty("modelId", modelId);
            job.addProperty("images", request.param("images", ""));
            job.addProperty("videoPath", template.get("videoPath").getAsString());
            job.addProperty("queries", 0);
            jobs.put(job.get("requestId").getAsString(), job);
            JsonObject sent = new JsonObject();
            sent.addProperty("requestId", job.get("requestId").getAsString());
            return Response.ok(sent);
        });
        server.route("/face/query/jobInfo", request -> {
            JsonObject job = jobs.get(request.param("requestId", ""));
            if (job == null) {
                return Response.fail(507, "no job yet");
            }
            JsonObject info = new JsonObject();
            info.addProperty("jobId", job.get("jobId").getAsString());
            info.addProperty("estimatedProcessTime", 5);
            return Response.ok(info);
        });
        server.route("/face/query", request -> {
            JsonObject job = byJobId(jobs, request.param("jobId", ""));
            if (job == null) {
                return Response.fail(404, "任务不存在。");
            }
            int queries = job.get("queries").getAsInt() + 1;
            job.addProperty("queries", queries);
            JsonObject status = new JsonObject();
            if (!uploaded(server, job.get("images").getAsString())) {
                status.addProperty("jobStatusCode", JOB_FAILED);
                status.addProperty("jobErrorMsg", "face image not found");
            } else if (queries < 2) {
                status.addProperty("jobStatusCode", JOB_RUNNING);
            } else if (!made(server, job)) {
                status.addProperty("jobStatusCode", JOB_FAILED);
                status.addProperty("jobErrorMsg", "face video not made");
            } else {
                status.addProperty("jobStatusCode", JOB_DONE);
                JsonObject output = new JsonObject();
                output.addProperty("videoUrl", base(server) + result(job));
                status.add("videoGalriZaOutput", output);
            }
            return Response.ok(status);
        });
        server.route("/face/cancel", request -> {
            JsonObject job = byJobId(jobs, request.param("jobId", ""));
            if (job == null) {
                return Response.fail(404, "任务不存在。");
            }
            jobs.remove(job.get("requestId").getAsString());
            JsonObject info = new JsonObject();
            info.addProperty("jobId", job.get("jobId").getAsString());
            return Response.ok(info);
        });
    }

    @SuppressWarnings("unchecked")
    static Map<String, JsonObject> jobs(LocalServer server) {
        return (Map<String, JsonObject>) server.state().computeIfAbsent("faceJobs", k -> new ConcurrentHashMap<String, JsonObject>());
    }

    private static JsonObject byJobId(Map<String, JsonObject> jobs, String jobId) {
        for (JsonObject job : jobs.values()) {
            if (job.get("jobId").getAsString().equals(jobId)) {
                return job;
            }
        }
        return null;
    }

    private static boolean uploaded(LocalServer server, String url) {
        int at = url.indexOf("/cos/");
        return at >= 0 && server.state().get("object:" + url.substring(at)) instanceof byte[];
    }

    /** Where a job's result is stored and served (the object storage's GET). */
    private static String result(JsonObject job) {
        return "/cos/face_results/" + job.get("jobId").getAsString() + ".mp4";
    }

    /** Makes the job's result once: ffmpeg overlays the uploaded face, half the video's width, on the template's video. */
    private static boolean made(LocalServer server, JsonObject job) throws IOException {
        if (server.state().get("object:" + result(job)) instanceof byte[]) {
            return true;
        }
        String images = job.get("images").getAsString();
        File face = File.createTempFile("face", ".jpg");
        File video = File.createTempFile("face", ".mp4");
        try {
            Files.write(face.toPath(), (byte[]) server.state().get("object:" + images.substring(images.indexOf("/cos/"))));
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y",
                    "-i", new File(server.dataDir(), job.get("videoPath").getAsString()).getPath(), "-i", face.getPath(),
                    "-filter_complex", "[1:v][0:v]scale2ref=w=iw/2:h=ow/mdar[f][v];[v][f]overlay=(W-w)/2:(H-h)/2",
                    "-pix_fmt", "yuv420p", video.getPath()).inheritIO().start();
            if (ffmpeg.waitFor() != 0 || video.length() == 0) {
                return false;
            }
            server.state().put("object:" + result(job), Files.readAllBytes(video.toPath()));
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        } finally {
            face.delete();
            video.delete();
        }
    }

    private static JsonObject templateOf(LocalServer server, String modelId) throws IOException {
        JsonObject face = face(server);
        if (face != null) {
            for (JsonElement e : face.getAsJsonArray("templates")) {
                if (e.getAsJsonObject().get("modelId").getAsString().equals(modelId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject face(LocalServer server) throws IOException {
        JsonElement face = server.data("face.json");
        return face != null && face.isJsonObject() ? face.getAsJsonObject() : null;
    }

    private static String base(LocalServer server) {
        return server.url().replaceAll("/+$", "");
    }
}
