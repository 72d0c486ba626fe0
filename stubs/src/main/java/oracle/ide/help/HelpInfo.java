/* Stand-in for the IDE host's HelpInfo: a help topic id (plain replacement, see README). */
package oracle.ide.help;

public class HelpInfo {
    private final String _topicId;

    public HelpInfo(String topicId) {
        _topicId = topicId;
    }

    public String getTopicId() {
        return _topicId;
    }
}
