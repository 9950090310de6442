// Stand-in for the Telvitec SDK's hosts: the ad server adserver.sdkvendor.example (campaign and
// dedicated campaign JSON, the campaign archive, the print and click trackers), the marker hosts
// <key>.sdkvendor.example (events, segments) and <key>.adsdk.example (print and click). The archive
// is built at start from stubs/data/campaign/ plus a generated plain texture res/banner.png.
package standin;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.GZIPOutputStream;

import standin.StandInServer.Hit;
import standin.StandInServer.Reply;

final class AdSdkApi {

    static final String AD_SERVER = "adserver.sdkvendor.example";
    static final String ARCHIVE_PATH = "/archive/campaign.tar.gz";
    static final String ARCHIVE_URL = "http://" + AD_SERVER + ARCHIVE_PATH;
    static final String PRINT_TRACKER = "http://" + AD_SERVER + "/tracker/print";
    static final String CLICK_TRACKER = "http://" + AD_SERVER + "/tracker/click";
    static final String SERVING_ID = "srv1";
    static final String CAMPAIGN_ID = "c1";
    private static final String ROOT = "campaign/";
    private static final String TEXTURE = "res/banner.png";

    private static final Pattern DEDICATED = Pattern.compile("/v1/request/dedicated/cid/([^/]+)/format/json");
    private static final Pattern PRINT_CLICK = Pattern.compile("/marker/m/(print|click)/([^/]+)/([^/]+)");
    private static final Pattern SEGMENTS = Pattern.compile("/marker/m/segments/([^/]+)/([^/]+)");
    private static final Pattern EVENT = Pattern.compile("/marker/m/([^/]+)/([^/]+)/event");

    private final ObjectMapper mMapper = new ObjectMapper();
    private final byte[] mArchive;

    AdSdkApi(File campaignDir) throws IOException {
        mArchive = buildArchive(campaignDir.toPath());
    }

    Reply handle(Hit hit) {
        if (!"GET".equals(hit.method())) {
            return null;
        }
        String host = hit.host();
        String key = host.substring(0, host.indexOf('.'));
        String path = hit.path();
        Matcher matcher;
        if (host.endsWith(".adsdk.example")) {
            matcher = PRINT_CLICK.matcher(path);
            return matcher.matches() && key.equals(matcher.group(2)) ? success() : null;
        }
        if (AD_SERVER.equals(host) && path.startsWith("/v1/request/campaign/")) {
            return campaign(CAMPAIGN_ID);
        } else if (AD_SERVER.equals(host) && (matcher = DEDICATED.matcher(path)).matches()) {
            return campaign(matcher.group(1));
        } else if (ARCHIVE_PATH.equals(path)) {
            return new Reply(200, "application/gzip", mArchive);
        } else if ("/tracker/print".equals(path) || "/tracker/click".equals(path)) {
            return new Reply(200, null, null);
        } else if ((matcher = SEGMENTS.matcher(path)).matches() && key.equals(matcher.group(1))) {
            return Reply.json("{\"segments\":[3,7]}");
        } else if ((matcher = EVENT.matcher(path)).matches() && key.equals(matcher.group(1))) {
            return success();
        }
        return null;
    }

    private static Reply success() {
        return Reply.json("{\"success\":\"ok\"}");
    }

    /** All five keys, as the dedicated request requires. */
    private Reply campaign(String campaignId) {
        ObjectNode campaign = mMapper.createObjectNode();
        campaign.put("id", SERVING_ID);
        campaign.put("cid", campaignId);
        campaign.put("url", ARCHIVE_URL);
        campaign.putArray("printTrackers").add(PRINT_TRACKER);
        campaign.putArray("clickTrackers").add(CLICK_TRACKER);
        return Reply.json(campaign.toString());
    }

    /** campaign/ first, then the other folders, then the files. */
    private static byte[] buildArchive(Path dir) throws IOException {
        List<String> folders = new ArrayList<>();
        Map<String, byte[]> files = new TreeMap<>();
        try (Stream<Path> paths = Files.walk(dir)) {
            for (Path path : (Iterable<Path>) paths.sorted()::iterator) {
                String name = dir.relativize(path).toString().replace(File.separatorChar, '/');
                if (name.isEmpty()) {
                    continue;
                }
                if (Files.isDirectory(path)) {
                    folders.add(name + "/");
                } else {
                    files.put(name, Files.readAllBytes(path));
                }
            }
        }
        if (!files.containsKey(TEXTURE)) {
            files.put(TEXTURE, Images.solidPng(128, 64, 0x1E6FA8));
        }
        String textureFolder = TEXTURE.substring(0, TEXTURE.lastIndexOf('/') + 1);
        if (!folders.contains(textureFolder)) {
            folders.add(textureFolder);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new GZIPOutputStream(bytes))) {
            tar.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
            tar.putArchiveEntry(new TarArchiveEntry(ROOT));
            tar.closeArchiveEntry();
            for (String folder : folders) {
                tar.putArchiveEntry(new TarArchiveEntry(ROOT + folder));
                tar.closeArchiveEntry();
            }
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                TarArchiveEntry entry = new TarArchiveEntry(ROOT + file.getKey());
                entry.setSize(file.getValue().length);
                tar.putArchiveEntry(entry);
                tar.write(file.getValue());
                tar.closeArchiveEntry();
            }
        }
        return bytes.toByteArray();
    }
}
