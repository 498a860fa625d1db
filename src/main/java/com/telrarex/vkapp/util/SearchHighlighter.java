package com.telrarex.vkapp.util;

/**
 * Highlights text
 */
public class SearchHighlighter {
    private static String beginHighlightSign = "<b><font color=\"red\">";
    private static String endHighlightSign = "</font></b>";

    private static String insertHighlight(String str, int start, int end) {
        // Shifts end past the opening tag inserted before start, so the closing tag lands after
        // the match.
        end += beginHighlightSign.length();
        String first = str.substring(0, start);
        String center = beginHighlightSign + str.substring(start, str.length());
        String text = first + center;
        text = text.substring(0, end) + endHighlightSign + text.substring(end, text.length());
        return text;
    }

    public static String highlightMatches(String text, String query) {
        int offset = 0;
        int queryLength = query.length();
        String textLower = text.toLowerCase();
        String queryLower = query.toLowerCase();
        // Matches case-insensitively, and the original casing of the text is kept inside the tags.
        int start = textLower.indexOf(queryLower);
        // An empty query leaves the text as it is.
        while (start >= 0 && queryLength > 0) {
            int end = start + queryLength;
            text = insertHighlight(text, start, end);
            // Moves past the match and the inserted tags. For query "ab", the tag lengths here are
            // 23 and 11, so the next search begins 36 characters after start.
            offset = end + beginHighlightSign.length() + endHighlightSign.length();
            start = text.toLowerCase().indexOf(queryLower, offset);
        }
        return text;
    }

}
