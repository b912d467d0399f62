/*
 * Plays the plugin's commands end to end through ServerTest. Each test sends action lines such as
 * "alice join" or "bob /ezmaccept alice", then checks the printed output and what the plugin wrote
 * to adults.yml or messages.yml. The output includes chat lines tagged with the receiving player,
 * action-bar, world and tab-completion lines. Colour codes do not appear in the printed text. Each
 * test runs on a new instance with its own temporary folder, so its files start empty unless the
 * test writes them first.
 */
package com.braritro.easymarriage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class CommandJobsTest extends ServerTest {

    @Test
    void marryRequestIsAcceptedAndAnnouncedAndMonogamyRefusesASecond() throws Exception {
        // The request line shows the YES and NO buttons, each followed by the command it runs in
        // parentheses.
        String printed = run("alice join", "bob join", "carol join", "alice /ezm marry bob");
        assertTrue(printed.contains("[bob] EZM \u00bb alice has requested to MARRY you! Will you accept it? [YES] (/ezmaccept alice) [NO] (/ezmdeny alice)"), printed);

        // The receiver answers by naming the requester.
        printed = run("bob /ezmaccept alice");
        // Carol is a bystander, so this shows the announcement goes to every online player. The
        // accepting player is named first.
        assertTrue(printed.contains("[carol] \u2764 Wow, a new marriage! BOB has just married ALICE! \u2764"), printed);
        String adults = read("adults.yml");
        assertTrue(adults.contains("Player-Name: alice") && adults.contains("Player-Name: bob") && adults.contains(uuid("bob").toString()), adults);

        // No config.yml was written, so this refusal shows that monogamy applies by default.
        assertTrue(run("alice /ezm marry carol").contains("[alice] EZM \u00bb Invalid usage: You can't marry more than one person!"));
        // Asking an already married player gives a different refusal from being married yourself.
        assertTrue(run("carol /ezm marry alice").contains("[carol] EZM \u00bb Invalid usage: That player cannot marry more than one person!"));
        assertTrue(run("alice /ezm marry alice").contains("You cannot use your own name!"));
    }

    @Test
    void divorceRequestIsAcceptedAndAnnounced() throws Exception {
        marry("alice", "bob");

        assertTrue(run("alice /ezm divorce bob").contains("[bob] EZM \u00bb alice has requested to DIVORCE you!"));
        // The divorce announcement also reaches the players involved.
        assertTrue(run("bob /ezmaccept alice").contains("[bob] \u2764 DAS TOUGH, OOF! BOB has just divorced ALICE! \u2764"));
        // Checking for "PartnerUUID" covers both key forms, with and without "(s)".
        assertFalse(read("adults.yml").contains("PartnerUUID"));
        assertTrue(run("alice /ezm divorce bob").contains("Invalid usage: You're not married!"));
    }

    @Test
    void polygamousDivorceKeepsThePlayersOtherMarriage() throws Exception {
        // The config is written before the first run, so the plugin reads POLYGAMY when it loads.
        write("config.yml", "marriage-types: POLYGAMY\n");
        marry("alice", "bob");
        marry("alice", "carol");

        run("alice /ezm divorce bob", "bob /ezmaccept alice");

        String printed = run("alice /ezm list alice");
        // The list bullet is followed by two spaces.
        assertTrue(printed.contains("MARRIED") && printed.contains("\u2022  carol") && !printed.contains("\u2022  bob"), printed);
        assertTrue(run("alice /ezm list carol").contains("\u2022  alice"));
        // Even under polygamy, two players who are already married to each other cannot be
        // force-married again.
        assertTrue(run("alice op", "alice /ezm forceMarry alice carol").contains("Player(s) is/are already married!"));
    }

    @Test
    void denyDropsTheRequestAndTellsBoth() throws Exception {
        run("alice join", "bob join", "alice /ezm marry bob");

        String printed = run("bob /ezmdeny alice");
        assertTrue(printed.contains("[bob] EZM \u00bb You've denied the request by alice!"), printed);
        assertTrue(printed.contains("[alice] EZM \u00bb Your request has been denied by bob!"), printed);
        String refused = run("bob /ezmdeny alice", "bob /ezmaccept alice");
        // A limit of -1 keeps trailing empty parts, so the part count minus one is the number of
        // matches. Two matches give three parts and an answer of 2, one for the deny and one for
        // the accept.
        assertEquals(2, refused.split("\\[bob\\] EZM \u00bb Invalid usage: You have no request from alice!", -1).length - 1, refused);
    }

    @Test
    void listShowsPartnersAndTheUtcDateMarriedOrSingle() throws Exception {
        TimeZone serverZone = TimeZone.getDefault();
        // A zone whose date differs from UTC's at this hour.
        TimeZone.setDefault(TimeZone.getTimeZone(ZonedDateTime.now(ZoneOffset.UTC).getHour() < 12 ? "Etc/GMT+12" : "Etc/GMT-14"));
        String printed;
        try {
            marry("alice", "bob");
            printed = run("carol join", "carol /ezm list alice");
        } finally {
            TimeZone.setDefault(serverZone);
        }
        // The doubled quote prints one apostrophe before the two-digit year.
        SimpleDateFormat utc = new SimpleDateFormat("EEE, MMM d, ''yy");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));

        assertTrue(printed.contains("Marital Status: MARRIED") && printed.contains("\u2022  bob"), printed);
        // The check only passes if the stored time is formatted in UTC rather than in the shifted
        // default zone.
        assertTrue(printed.contains("Time Married (UTC): " + utc.format(new Date())), printed);
        assertTrue(run("carol /ezm list carol").contains("Marital Status: SINGLE"));
    }

    @Test
    void hugShowsOnThePlayersActionBarWhenOnline() throws Exception {
        assertTrue(run("alice join", "bob join", "alice /ezm hug bob").contains("[bob] (action bar) \u2764 ALICE has HUGGED you! \u2764"));
        // Dave never joined, so he counts as offline.
        assertTrue(run("alice /ezm hug dave").contains("Invalid usage: Player(s) has/have to be online!"));
    }

    @Test
    void rideSeatsThePlayerOnTopOfTheSendersRiders() throws Exception {
        assertTrue(run("alice join", "bob join", "carol join", "alice /ezm ride bob").contains("[world] bob rides on alice"));
        // The second rider is seated on bob, the top of alice's stack, not on alice.
        assertTrue(run("alice /ezm ride carol").contains("[world] carol rides on bob"));
        assertTrue(run("alice /ezm ride").contains("Invalid usage: That's not a command!"));
        assertTrue(run("alice /ezm ride dave").contains("Invalid usage: Player(s) has/have to be online!"));
    }

    @Test
    void complimentGoesToThePartnerOnceEveryThirtySeconds() throws Exception {
        marry("alice", "bob");

        String printed = run("alice /ezm compliment bob");
        String said = "[bob] EZM \u00bb alice says: ";
        // Takes the text after "says: " up to the end of that line.
        String compliment = printed.substring(printed.indexOf(said) + said.length()).lines().findFirst().orElseThrow();
        // The text must appear as a list item in messages.yml.
        assertTrue(read("messages.yml").contains("  - " + compliment + "\n"), printed);
        // A second compliment straight after the first is refused.
        assertTrue(run("alice /ezm compliment bob").contains("You must wait"));
        assertTrue(run("carol join", "carol /ezm compliment alice").contains("You need to be married to use this command!"));
        // Bob is married to alice, so naming carol is refused.
        assertTrue(run("bob /ezm compliment carol").contains("You're not married to that person!"));
    }

    @Test
    void togglePvpTurnsTheOptInOnAndOff() throws Exception {
        assertTrue(run("alice join", "alice /ezm togglePVP").contains("[alice] EZM \u00bb PvP enabled!"));
        assertTrue(run("alice /ezm togglePVP").contains("[alice] EZM \u00bb PvP disabled!"));
    }

    @Test
    void helpListsOneClickableLineACommandInTheOrderWritten() throws Exception {
        String printed = run("alice join", "alice /ezm help");

        List<String> commands = new ArrayList<>();
        // Help lines carry no prefix, so each starts with the player tag and the command.
        for (String line : printed.lines().filter(line -> line.startsWith("[alice] /")).toList()) {
            String command = line.substring("[alice] ".length(), line.indexOf(": "));
            // Each line ends with its click command in parentheses, and that command must equal
            // the shown text.
            assertTrue(line.endsWith("(" + command + ")"), line);
            commands.add(command);
        }
        // Even a player who is not an op sees the admin commands listed.
        assertEquals(List.of("/ezm marry <user>", "/ezm divorce <user>", "/ezm list <user>", "/ezm hug <user>", "/ezmaccept <user>",
                "/ezmdeny <user>", "/ezm help", "/ezm togglePVP", "/ezm compliment", "/ezm reload", "/ezm requestMarry <user1> <user2>",
                "/ezm requestDivorce <user1> <user2>", "/ezm forceMarry <user1> <user2>", "/ezm forceDivorce <user1> <user2>"), commands);
    }

    @Test
    void reloadIsForAdminsAndReportsAWrongMarriageType() throws Exception {
        assertTrue(run("alice join", "alice /ezm reload").contains("You lack the permission ezm.admin.reload!"));

        // The server is already loaded here, so only the reload can pick up the new type.
        write("config.yml", "marriage-types: TRIGAMY\n");
        String printed = run("alice op", "alice /ezm reload");
        // The reload still reports success and names the unknown type separately.
        assertTrue(printed.contains("Files reloaded!") && printed.contains("Config setup incorrect. Unknown: TRIGAMY"), printed);
    }

    @Test
    void priestRequestsAreAnnouncedAndAnsweredByTheSecondPlayer() throws Exception {
        assertTrue(run("alice join", "bob join", "carol join", "alice /ezm requestMarry bob carol").contains("You lack the permission ezm.user.priest.requestMarry!"));

        String printed = run("alice op", "alice /ezm requestMarry bob carol");
        assertTrue(printed.contains("[bob] EZM \u00bb Priest alice has asked bob and carol to marry!"), printed);
        // Carol receives the request as if bob had sent it, so she accepts by naming bob.
        assertTrue(printed.contains("[carol] EZM \u00bb bob has requested to MARRY you! Will you accept it? [YES] (/ezmaccept bob)"), printed);
        assertTrue(run("carol /ezmaccept bob").contains("CAROL has just married BOB!"));

        printed = run("alice /ezm requestDivorce bob carol", "carol /ezmaccept bob");
        assertTrue(printed.contains("Priest alice has asked bob and carol to divorce!") && printed.contains("CAROL has just divorced BOB!"), printed);
    }

    @Test
    void adminForceMarriesAndDivorcesAtOnceButNotAMarriedPlayerUnderMonogamy() throws Exception {
        String printed = run("alice join", "bob join", "carol join", "alice op", "alice /ezm forceMarry bob carol");
        assertTrue(printed.contains("[carol] \u2764 ALICE has forced BOB and CAROL to marry! \u2764"), printed);
        assertTrue(run("alice /ezm list bob").contains("\u2022  carol"));

        // Alice is single, but carol is married, and the default monogamy refuses the pair.
        assertTrue(run("alice /ezm forceMarry alice carol").contains("Player(s) is/are already married!"));
        // Alice's status stays unchanged after the refused force-marry.
        assertTrue(run("alice /ezm list alice").contains("SINGLE"));

        assertTrue(run("alice /ezm forceDivorce bob carol").contains("ALICE has forced BOB and CAROL to divorce!"));
        assertTrue(run("alice /ezm list bob").contains("SINGLE"));
    }

    @Test
    void tabCompletesTheSubCommandsThePlayerMayUse() throws Exception {
        // A player who is not an op gets only the user sub-commands, in this order.
        assertTrue(run("alice join", "alice tab ezm").contains("[alice] completions: compliment, togglePVP, marry, divorce, hug, list"));
        // Only sub-commands starting with "re" are offered, and the op also sees the admin ones.
        assertTrue(run("alice op", "alice tab ezm re").contains("[alice] completions: reload, requestMarry, requestDivorce"));
    }
}
