/*
 * Each scenario feeds StandInServer a script of join, command and chat lines and compares the
 * whole captured standard output, in which every player and console message appears as a "[NAME]
 * text" line, with one expected transcript. All runs load the plug-in classes from target/classes.
 * Most scenarios share the work folder target/server, so its config.yml persists between them. One
 * scenario uses target/start and deletes its config there, so it sees both a first start and a
 * start that reads the saved file.
 */
package plugin.staffChat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Plays lines in the stand-in server with the plug-in as Main joins it, and compares all that the
 * players and the console received.
 */
class StaffChatTest {

    /**
     * Player and the console sender both print to System.out, so the transcript is collected by
     * swapping that stream for an in-memory one during the run.
     */
    static String run(String dir, String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // Autoflush and UTF-8 keep every printed line, including the section signs, in the buffer
        // in order.
        System.setOut(new PrintStream(received, true, StandardCharsets.UTF_8));
        try {
            // The script lines are joined with newlines, so the server reads them one per
            // readLine; dir names a folder under target that becomes the server's work folder.
            StandInServer.run(new File("target/classes"), new File("target", dir),
                    new BufferedReader(new StringReader(String.join("\n", lines))));
        } finally {
            // Restored in finally so that a throwing run still gives later tests and the test
            // runner the real console.
            System.setOut(out);
        }
        // Decoded with the same charset the PrintStream used; otherwise the section sign would not
        // match the expected text.
        return received.toString(StandardCharsets.UTF_8);
    }

    /** The first start in target/server, so that no later test sees its warning. */
    @BeforeAll
    static void start() throws Exception {
        run("server");
    }

    @Test
    void firstStartWritesTheDefaultsAndLaterStartsReadTheFile() throws Exception {
        // The plugins/StaffChat part must match the name in plugin.yml, since the server builds
        // the data folder from it.
        Path config = Path.of("target/start/plugins/StaffChat/config.yml");
        // With the file gone this start counts as a first start, which is what makes the warning
        // line appear; deleteIfExists also works on a clean target folder.
        Files.deleteIfExists(config);
        assertEquals("""
                [console] [BasicCore] §cWARN: Could not find 'config.yml' // Created new one
                [S] §b[Staff] §fS: §7hi
                [console] §b[Staff] §fS: §7hi
                """, run("start", "join S staffchat.staff", "S /staffchat hi"));

        // Changing only the saved prefix shows that the second start reads the written file rather
        // than the bundled defaults.
        Files.writeString(config, Files.readString(config).replace("&b[Staff]", "&e[Team]"));
        assertEquals("""
                [S] §e[Team] §fS: §7hi
                [console] §e[Team] §fS: §7hi
                """, run("start", "join S staffchat.staff", "S /staffchat hi"));
    }

    @Test
    void messagesReachOnlyTheirChannelAndTheConsole() throws Exception {
        // The &c in the typed message is expected to become a colour code while the typed %player%
        // stays literal. P joins with no rights and must receive nothing. O is an operator only
        // because of the op word in its join line.
        assertEquals("""
                [S] §b[Staff] §fS: §7hi all §c%player%
                [console] §b[Staff] §fS: §7hi all §c%player%
                [A] §c[Admin] §fA: §7hey
                [console] §c[Admin] §fA: §7hey
                [O] §4[OP] §fO: §7yo
                [console] §4[OP] §fO: §7yo
                """, run("server", "join S staffchat.staff", "join A staffchat.admin", "join O op", "join P",
                "S /staffchat hi all &c%player%", "A /adminchat hey", "O /opchat yo"));
    }

    @Test
    void aModeRoutesChatToItsChannelUntilToggledOff() throws Exception {
        // With no arguments each command toggles its mode, and later plain chat from that player
        // goes only to its channel. After the second toggle, S's "bye" is no longer cancelled, so
        // StandInServer broadcasts it as <S> bye to every online player.
        assertEquals("""
                [S] §aStaff chat enabled
                [S] §b[Staff] §fS: §7hi
                [console] §b[Staff] §fS: §7hi
                [A] §aAdmin chat enabled
                [A] §c[Admin] §fA: §7hey
                [console] §c[Admin] §fA: §7hey
                [O] §aOP chat enabled
                [O] §4[OP] §fO: §7yo
                [console] §4[OP] §fO: §7yo
                [S] §cStaff chat disabled
                [A] §cAdmin chat disabled
                [O] §cOP chat disabled
                [S] <S> bye
                [A] <S> bye
                [O] <S> bye
                """, run("server", "join S staffchat.staff", "join A staffchat.admin", "join O op",
                "S /staffchat", "S hi", "A /adminchat", "A hey", "O /opchat", "O yo",
                "S /staffchat", "A /adminchat", "O /opchat", "S bye"));
    }

    @Test
    void playersWithoutTheRightAreRefusedAndTheConsoleGetsTheUsage() throws Exception {
        // P is refused even when arguments are given. For the console the command returns false,
        // so the usage line from plugin.yml is printed instead.
        assertEquals("""
                [P] §cYou do not have permission to execute this command
                [P] §cYou do not have permission to execute this command
                [P] §cYou do not have permission to execute this command
                [console] /staffchat [message]
                [console] /adminchat [message]
                [console] /opchat [message]
                """, run("server", "join P", "P /staffchat", "P /adminchat hi", "P /opchat",
                "console /staffchat", "console /adminchat hi", "console /opchat"));
    }

    @Test
    void losingTheRightDropsTheModeAndTheNextLineGoesToPublicChat() throws Exception {
        // Joining again under the same name replaces the player with one that has no rights, while
        // the modes, kept by name, survive. The next chat line from each player therefore first
        // prints that mode's disabled message and then goes to public chat.
        assertEquals("""
                [S] §aStaff chat enabled
                [A] §aAdmin chat enabled
                [O] §aOP chat enabled
                [S] §cStaff chat disabled
                [S] <S> hi
                [A] <S> hi
                [O] <S> hi
                [A] §cAdmin chat disabled
                [S] <A> hey
                [A] <A> hey
                [O] <A> hey
                [O] §cOP chat disabled
                [S] <O> yo
                [A] <O> yo
                [O] <O> yo
                """, run("server", "join S staffchat.staff", "join A staffchat.admin", "join O op",
                "S /staffchat", "A /adminchat", "O /opchat", "join S", "join A", "join O", "S hi", "A hey", "O yo"));
    }
}
