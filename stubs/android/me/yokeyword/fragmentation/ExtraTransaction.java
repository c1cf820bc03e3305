// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by Maven Central):
// ExtraTransaction is only handed out by extraTransaction(); no caller in the project uses its members.
package me.yokeyword.fragmentation;

public final class ExtraTransaction {
    ExtraTransaction() {
    }
}
