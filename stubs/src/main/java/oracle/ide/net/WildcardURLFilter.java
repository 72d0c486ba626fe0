/* Stand-in for the IDE host's WildcardURLFilter: accepts URLs whose file name matches a * and ? pattern (plain replacement, see README). */
package oracle.ide.net;

import java.net.URL;
import java.util.regex.Pattern;

public class WildcardURLFilter implements URLFilter {
    private final Pattern _pattern;
    private final String _description;

    public WildcardURLFilter(String wildcard, boolean ignoreCase, String description) {
        _description = description;
        StringBuilder re = new StringBuilder();
        for (char c : wildcard.toCharArray()) {
            re.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
        }
        _pattern = Pattern.compile(re.toString(), ignoreCase ? Pattern.CASE_INSENSITIVE : 0);
    }

    public boolean accept(URL url) {
        String path = url.getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        return _pattern.matcher(name).matches();
    }

    public String getDescription() {
        return _description;
    }
}
