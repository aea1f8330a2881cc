// Stand-in for the campaign's HTTP API, which can't be had here: a small server on this machine,
// JDK only, that answers the app's requests from the plain data files beside it (tab-separated,
// a header row of field names). Start it from the project's root:
//     java stubs/api/ApiServer.java
// It listens on localhost:8085, where Utility.BASE_URL points. A request is a form-encoded POST
// with "tag" and "value"; the reply is one line of JSON, {"success":"1","<tag>":[...]}, or
// {"success":"0"} for an unknown tag or a missing field. Feedback ("Sugesstion": Name, Number,
// Message) is appended to target/feedback.tsv. A data or feedback file that can't be read or
// written gives a 500 with a plain-text reason.

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    static final Path DATA = Paths.get("stubs", "api");
    static final Path FEEDBACK = Paths.get("target", "feedback.tsv");

    /** Each list tag: its data file, and the field the posted value must equal (null: every row). */
    static final Map<String, String[]> LISTS = Map.of(
            "AssemblyList", new String[] {"assemblies.tsv", null},
            "DirectoryType", new String[] {"directory_types.tsv", null},
            "BoothDetails", new String[] {"booths.tsv", "ac_id"},
            "OfficerList1", new String[] {"officers.tsv", "ac_id"},
            "DirectorySearch1", new String[] {"directory.tsv", "type"});

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8085), 0);
        server.createContext("/api", exchange -> {
            int status = 200;
            String reply;
            try {
                reply = answer(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } catch (IOException e) {
                status = 500;
                reply = "Server error: " + e;
            }
            byte[] body = (reply + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("API stand-in on http://localhost:8085/api");
    }

    static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    static String answer(Map<String, String> request) throws IOException {
        String tag = request.getOrDefault("tag", "");
        if (tag.equals("Sugesstion")) {
            String[] fields = {request.get("Name"), request.get("Number"), request.get("Message")};
            for (int i = 0; i < fields.length; i++) {
                if (fields[i] == null || fields[i].isEmpty()) {
                    return "{\"success\":\"0\"}";
                }
                fields[i] = fields[i].replaceAll("[\t\r\n]", " ");
            }
            Files.createDirectories(FEEDBACK.getParent());
            Files.writeString(FEEDBACK, String.join("\t", fields) + "\n", StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            return "{\"success\":\"1\"}";
        }
        String[] list = LISTS.get(tag);
        String value = request.get("value");
        if (list == null || (list[1] != null && value == null)) {
            return "{\"success\":\"0\"}";
        }
        List<String> lines = Files.readAllLines(DATA.resolve(list[0]), StandardCharsets.UTF_8);
        String[] names = lines.get(0).split("\t");
        int filter = list[1] == null ? -1 : List.of(names).indexOf(list[1]);
        StringBuilder rows = new StringBuilder();
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split("\t", -1);
            if (line.isEmpty() || (filter >= 0 && !cells[filter].equals(value))) {
                continue;
            }
            rows.append(rows.length() == 0 ? "{" : ",{");
            for (int i = 0; i < names.length; i++) {
                rows.append(i == 0 ? "" : ",").append(quote(names[i])).append(':').append(quote(cells[i]));
            }
            rows.append('}');
        }
        return "{\"success\":\"1\"," + quote(tag) + ":[" + rows + "]}";
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
