/*
 * Turns an HTTP Link header into a map from each rel name to its angle-bracketed target.
 */
package com.prirovik.musicvideo.util;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkHeaderParser {

    public static Map<String, String> parseLinks(String header) {
        Map<String, String> links = new HashMap<String, String>();

        if (header != null) {
            // Example: <p2>; rel="next" yields next → p2. A repeated rel keeps the last target,
            // rel names must be word characters, and a null header gives an empty map.
            String regex = "<([^>]+?)>[^r<>]+rel=\"([\\w]+)\"";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(header);

            while (m.find()) {
                String rel = m.group(2);
                String url = m.group(1);
                links.put(rel, url);
            }
        }

        return links;
    }

}
