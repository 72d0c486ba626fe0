/* Stand-in for the IDE host's HelpInfo: a help topic id (plain replacement, see README). */
package oracle.ide.help;

public class HelpInfo {
    public HelpInfo(String topicId) {
    }
}
