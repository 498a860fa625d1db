/*
 * Parses a version string such as "1.2.3-beta" into numeric parts and an optional dash suffix, and
 * orders versions by these. Numbers compare part by part, with missing parts counted as zero. A
 * suffix rank then places snapshots below other suffixes, and those below plain releases, while
 * equal ranks compare their suffixes as text. A string that fails the pattern or has an empty or
 * non-numeric part is invalid and sorts below every valid version.
 */
package com.yandex.mobile.ads.version;

import java.util.regex.Pattern;

public final class Version implements Comparable<Version> {
    private static final Pattern VERSION_PATTERN = Pattern.compile("^[\\d]*(\\.[\\d]*)*(\\-.*)?");
    /**
     * Read only when both versions are valid, since parse may leave it null or only partly filled.
     */
    private int[] numbers;
    private final String original;
    private String suffix;
    private Integer suffixRank;
    private boolean valid = true;

    public Version(String versionString) {
        // Lowercased so that ranking and text comparison ignore case, and "-SNAPSHOT" ranks as a
        // snapshot.
        this.original = versionString.toLowerCase();
        parse();
    }

    /**
     * Pads the shorter version with zeros, so "1.2" and "1.2.0" compare equal.
     */
    private int partAt(int i) {
        return i >= this.numbers.length ? 0 : this.numbers[i];
    }

    private static int compareSuffix(String first, String second) {
        int compareTo = first.compareTo(second);
        if (compareTo < 0) {
            return -1;
        }
        return compareTo > 0 ? 1 : 0;
    }

    private void parse() {
        int i = 0;
        String[] split = this.original.split("-");
        if (!VERSION_PATTERN.matcher(this.original).matches()) {
            this.valid = false;
        }
        // Only the text before the first dash is split into numbers. An empty string yields one
        // empty part, which fails to parse and marks the version invalid.
        split = split[0].split("\\.");
        if (this.valid) {
            this.numbers = new int[split.length];
            while (i < this.numbers.length) {
                // An empty part, as in "1..2", makes the version invalid.
                try {
                    this.numbers[i] = Integer.parseInt(split[i]);
                } catch (NumberFormatException e) {
                    this.valid = false;
                    return;
                }
                i++;
            }
            int indexOf = this.original.indexOf('-');
            // A dash as the last character, as in "1.2-", counts as no suffix and ranks as a plain
            // release.
            if (indexOf < 0 || indexOf >= this.original.length() - 1) {
                this.suffixRank = Integer.valueOf(2);
                return;
            }
            // The stored suffix keeps its leading dash, so "1.2.3-beta" stores "-beta" with rank
            // 1.
            this.suffix = this.original.substring(indexOf);
            // Snapshots rank below other suffixed versions, which rank below plain releases.
            this.suffixRank = Integer.valueOf(this.suffix.endsWith("-snapshot") ? 0 : 1);
        }
    }

    public final int compareVersion(Version version) {
        if (this.valid && version.valid) {
            int result = 0;
            int max = Math.max(this.numbers.length, version.numbers.length);
            int index = 0;
            while (index < max) {
                int part = partAt(index);
                int otherPart = version.partAt(index);
                if (part > otherPart) {
                    result = 1;
                    break;
                }
                if (part < otherPart) {
                    result = -1;
                    break;
                }
                index++;
            }
            if (result != 0) {
                return result;
            }
            // With equal ranks, two plain releases are equal, and suffixes otherwise compare as
            // text: "1.0-alpha" is below "1.0-beta".
            if (this.suffixRank.equals(version.suffixRank)) {
                return this.suffixRank.equals(Integer.valueOf(2)) ? 0 : compareSuffix(this.suffix, version.suffix);
            } else {
                return this.suffixRank.compareTo(version.suffixRank);
            }
        } else if (this.valid) {
            return 1;
        } else {
            if (!version.valid) {
                // Two invalid versions are ordered by their lowercased text, giving -1, 0 or 1.
                return compareSuffix(this.original, version.original);
            }
            return -1;
        }
    }

    @Override
    public final int compareTo(Version version) {
        return compareVersion(version);
    }
}
