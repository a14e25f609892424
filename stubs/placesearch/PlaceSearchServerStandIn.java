// Stands in for the place-search service the location picker asks (the Kakao local API's keyword
// search, GET /v2/local/search/keyword.json?query=...), which cannot be reached here: a small HTTP
// server on this machine (127.0.0.1, a free port) that searches its own list of places and answers
// in the service's JSON (documents with id, place_name, address_name, road_address_name, x
// longitude, y latitude; meta with counts, is_end and same_name). A place matches when every word
// of the query is in its name or address (ignoring case). It asks for no key.
package placesearch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PlaceSearchServerStandIn {
    /** id, name, address, road address, latitude, longitude. */
    private static final String[][] PLACES = {
            {"8001", "Blue Bottle Cafe Seongsu", "Seongsu-dong 1-ga 668", "7 Achasan-ro, Seongdong-gu, Seoul", "37.5478", "127.0473"},
            {"8002", "Cafe Onion Anguk", "Gye-dong 146-1", "5 Gyedong-gil, Jongno-gu, Seoul", "37.5773", "126.9866"},
            {"8003", "Starfield Library", "Samseong-dong 159", "513 Yeongdong-daero, Gangnam-gu, Seoul", "37.5100", "127.0600"},
            {"8004", "Gyeongbokgung Palace", "Sejongno 1-1", "161 Sajik-ro, Jongno-gu, Seoul", "37.5796", "126.9770"},
            {"8005", "Seoul Station", "Bongnae-dong 2-ga 122", "405 Hangang-daero, Yongsan-gu, Seoul", "37.5547", "126.9707"},
            {"8006", "N Seoul Tower", "Yongsan-dong 2-ga san 1-3", "105 Namsangongwon-gil, Yongsan-gu, Seoul", "37.5512", "126.9882"},
    };

    private static PlaceSearchServerStandIn running;

    private final ServerSocket socket;

    private PlaceSearchServerStandIn() throws IOException {
        socket = new ServerSocket(0, 16, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "place-search-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** The running server (started on first use). */
    public static synchronized PlaceSearchServerStandIn start() throws IOException {
        if (running == null) {
            running = new PlaceSearchServerStandIn();
        }
        return running;
    }

    /** Its address, for the picker's setting "location_search_server". */
    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                answer(client);
            } catch (IOException | JSONException e) {
                if (socket.isClosed()) {
                    return;
                }
            }
        }
    }

    private void answer(Socket client) throws IOException, JSONException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = in.readLine();
        String line;
        while ((line = in.readLine()) != null && !line.isEmpty()) {
            // headers are read and not needed
        }
        String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
        int status;
        String body;
        if (parts.length >= 2 && "GET".equals(parts[0]) && parts[1].startsWith("/v2/local/search/keyword.json")) {
            status = 200;
            body = search(queryOf(parts[1])).toString();
        } else {
            status = 404;
            body = "{\"errorType\":\"NotFound\",\"message\":\"unknown path\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: application/json;charset=UTF-8\r\n"
                + "Content-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    private static String queryOf(String target) {
        int start = target.indexOf('?');
        if (start < 0) {
            return "";
        }
        for (String pair : target.substring(start + 1).split("&")) {
            String[] kv = pair.split("=", 2);
            if ("query".equals(kv[0]) && kv.length == 2) {
                return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    /** The service's keyword-search answer for the query. */
    static JSONObject search(String query) throws JSONException {
        String[] words = query.trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<String[]> found = new ArrayList<>();
        if (!query.trim().isEmpty()) {
            for (String[] place : PLACES) {
                String text = (place[1] + " " + place[2] + " " + place[3]).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String word : words) {
                    all &= text.contains(word);
                }
                if (all) {
                    found.add(place);
                }
            }
        }
        JSONArray documents = new JSONArray();
        for (String[] place : found) {
            documents.put(new JSONObject()
                    .put("id", place[0])
                    .put("place_name", place[1])
                    .put("address_name", place[2])
                    .put("address_type", "REGION_ADDR")
                    .put("road_address_name", place[3])
                    .put("y", place[4])
                    .put("x", place[5]));
        }
        JSONObject sameName = new JSONObject()
                .put("region", new JSONArray())
                .put("keyword", query)
                .put("selected_region", "");
        JSONObject meta = new JSONObject()
                .put("total_count", found.size())
                .put("pageable_count", found.size())
                .put("is_end", true)
                .put("same_name", sameName);
        return new JSONObject().put("documents", documents).put("meta", meta);
    }
}
