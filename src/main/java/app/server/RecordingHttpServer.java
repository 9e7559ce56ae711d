/*
 * Serves camera recordings over plain HTTP on a fixed local port. run accepts connections in a
 * loop and passes each socket, with this server, to a ListenerRunnable on a new thread.
 * serveRecordings answers with a JSON list of recordings in a time range, and each entry carries a
 * "/file/" URL pointing back at this server. serveVideoFile answers those URLs by streaming the
 * MP4 after checking that the path lies under the recordings folder. Both write raw HTTP/1.1
 * headers to the socket stream.
 */
package app.server;

import app.camera2.Camera;
import app.camera2.RecordingEntry;
import app.recording.RecordingController;
import app.task.ListenerRunnable;

import text.UrlBuilder;

import discovery.AppComponents;
import discovery.CameraDefaults;
import discovery.ErrorLogger;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecordingHttpServer extends Thread {
  public final Context context;
  public final int port;
  public ServerSocket serverSocket;
  /**
   * The loop only checks this after accept returns, so clearing it takes effect on the next
   * connection.
   */
  public boolean running = true;

  public RecordingHttpServer(Context context) {
    this.context = context;
    // The port is always 8558 and does not depend on the context passed in.
    this.port = 8558;
  }

  @Override
  public final void run() {
    try {
      serverSocket = new ServerSocket(port);
      while (running) {
        Socket socket = serverSocket.accept();
        // Each connection gets its own thread, so a slow download does not block accepting others.
        Thread t = new Thread(new ListenerRunnable(20, this, socket));
        t.start();
      }
    } catch (Exception e) {
      // errors end the server loop silently
      synchronized (ErrorLogger.class) {
      }
    }
  }

  public final void serveVideoFile(OutputStream outputStream, String filePath)
      throws IOException {
    // Six characters is the length of the "/file/" prefix that serveRecordings puts in URLs, e.g.
    // "/file//sdcard/recordings/a%20b.mp4?t=1" decodes to "/sdcard/recordings/a b.mp4?t=1", and
    // the query is cut below.
    String decodedUri = URLDecoder.decode(filePath.substring(6), "UTF-8");
    if (decodedUri.contains("?")) {
      decodedUri = decodedUri.split("\\?")[0];
    }

    File file = new File(decodedUri);
    // Only the files under the recordings folder (<root>/recordings), as /api/list gives them
    String folder = new File(RecordingController.getInstance(context).getStorageConfig(context).a, "recordings")
        .getCanonicalPath() + File.separator;
    // Canonical paths resolve ".." and links before the prefix test, and the trailing separator on
    // the folder keeps a sibling such as "recordings2" from matching.
    if (!file.getCanonicalPath().startsWith(folder) || !file.exists() || !file.canRead()) {
      // File outside the folder, missing or unreadable, send 404 error
      PrintWriter writer = new PrintWriter(outputStream);
      writer.println("HTTP/1.1 404 Not Found");
      writer.println("");
      writer.flush();
      return;
    }

    PrintWriter writer = new PrintWriter(outputStream);
    writer.println("HTTP/1.1 200 OK");
    writer.println("Content-Type: video/mp4");
    writer.println("Content-Length: " + file.length());
    writer.println("Connection: close");
    writer.println("");
    // Headers go through the PrintWriter buffer, so they must be flushed before body bytes are
    // written straight to the stream.
    writer.flush();
    try (FileInputStream fileInputStream = new FileInputStream(file)) {
      // The file is copied in 64 KiB chunks, so it is never held whole in memory.
      byte[] buffer = new byte[65536];
      int bytesRead;
      while ((bytesRead = fileInputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, bytesRead);
      }
    }

    outputStream.flush();
  }

  public final void serveRecordings(OutputStream outputStream, String httpPath)
      throws IOException, JSONException {
    // Parse query parameters from URL
    Date fromDate = new Date(0);
    Date toDate = new Date(0);
    try {
      // With no "?" this index throws and both dates stay at epoch 0; a parameter lacking "=" also
      // throws, which stops parsing the rest but keeps dates already set.
      String queryString = httpPath.split("\\?")[1];
      String[] params = queryString.split("&");
      for (String param : params) {
        String[] keyValue = param.split("=");
        if (keyValue[0].equals("from")) {
          fromDate = new Date(Long.parseLong(keyValue[1]));
        }
        if (keyValue[0].equals("to")) {
          toDate = new Date(Long.parseLong(keyValue[1]));
        }
      }
    } catch (Exception ignored) {
    }

    // Get recordings of the camera
    Camera camera = AppComponents.getInstance(context).getCamera();
    RecordingController recordingController =
        RecordingController.getInstance(context);
    List<RecordingEntry> entries =
        recordingController.listRecordings(camera, fromDate, toDate);

    // Construct json string from recording entries
    JSONArray recordingsArray = new JSONArray();
    for (RecordingEntry entry : entries) {
      JSONObject jsonEntry = new JSONObject();
      jsonEntry.put("dateTimeString", entry.startTime);
      jsonEntry.put("endDateTimeString", entry.endTime);
      jsonEntry.put("recordingToken", entry.token);
      jsonEntry.put("scheduledRecording", entry.scheduledRecording);
      // Local HTTP server address
      String hostAddress = CameraDefaults.getHost() + ":" + port;
      // The resulting path has the "/file/" form that serveVideoFile strips.
      jsonEntry.put("directRecordingUri",
          UrlBuilder.buildUrl("http://", hostAddress, "/file/")
              .append(entry.filePath)
              .toString());
      recordingsArray.put(jsonEntry);
    }

    String responseBody = recordingsArray.toString();
    // Manually construct HTTP response
    PrintWriter writer = new PrintWriter(outputStream);
    writer.println("HTTP/1.1 200 OK");
    writer.println("Content-Type: application/json");
    // The length counts UTF-8 bytes, not characters, so "é" counts as 2.
    writer.println("Content-Length: " +
        responseBody.getBytes("UTF-8").length);
    writer.println("Connection: close");
    writer.println("");
    writer.flush();

    // Send JSON body
    outputStream.write(responseBody.getBytes("UTF-8"));
    outputStream.flush();
  }
}
