/*
 * Copies the Link header's entries into the response's links map for every successful status.
 * Then, for a 200 response whose parsed body is a PageTokenHolder, it stores the "prev" and "next"
 * entries as page tokens, so it must run after the body is parsed.
 */
package com.prirovik.musicvideo.http.interceptors;

import com.prirovik.musicvideo.http.ApiRequest2;
import com.prirovik.musicvideo.http.ApiResponse;
import com.prirovik.musicvideo.http.ResponseListener;
import com.prirovik.musicvideo.response.PageTokenHolder;
import com.prirovik.musicvideo.util.LinkHeaderParser;

import java.util.Map;

public class PaginationLinkInterceptor implements ResponseListener {
	
	@Override
	public void onResponse(ApiRequest2 request, ApiResponse response) {
		// Respects only success response
		if (!response.isSuccessful()) {
			return;
		}
		
        // A missing header is parsed as the empty string.
        final String linkHeader = response.getHeaderOrDefault("Link", "");
        final Map<String, String> links = LinkHeaderParser.parseLinks(linkHeader);
        response.getLinks().putAll(links);

        if (response.getCode() != 200) {
            return;
        }

        Object parsed = response.getBody();
        if (!(parsed instanceof PageTokenHolder)) {
        	return;
        }
        
        PageTokenHolder page = (PageTokenHolder) parsed;
        // A missing "prev" or "next" entry sets the matching token to null.
        page.setPageToken(links.get("prev"));
        page.setNextPageToken(links.get("next"));
	}
}
