/*
 * Checks the plugin's event handling through the same action lines. It covers enabling with an old
 * adults.yml, joins, hits, and sneaking clicks and swings between partners. Output is read as in
 * the command tests.
 */
package com.braritro.easymarriage;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ListenerJobsTest extends ServerTest {

    @Test
    void enableMakesTheFilesAndMovesOldSinglePartnerEntries() throws Exception {
        // The old single-partner entry is written before the first run, so the plugin finds it
        // when it is enabled.
        write("adults.yml", "Married:\n  " + uuid("alice") + ":\n    Player-Name: alice\n    PartnerUUID: " + uuid("bob") + "\n");

        String printed = run("alice join", "bob join", "alice /ezm list alice");

        assertTrue(dataFile("messages.yml").exists() && dataFile("config.yml").exists(), printed);
        assertTrue(printed.contains("MARRIED") && printed.contains("\u2022  bob"), printed);
        // After enabling, the old key is gone and bob still shows as the partner, so the entry was
        // moved to the list form.
        assertFalse(read("adults.yml").contains("PartnerUUID:"));
    }

    @Test
    void partnerHitIsCancelledUnlessTheVictimOptedInAndNeverOnASneakingVictim() throws Exception {
        marry("alice", "bob");

        String printed = run("alice hit bob");
        // The attacker is told on the action bar why the hit did nothing.
        assertTrue(printed.contains("[alice] (action bar) Your partner has their PvP toggled off!"), printed);
        assertTrue(printed.contains("[world] alice's hit on bob is cancelled"), printed);
        assertTrue(run("bob /ezm togglePVP", "alice hit bob").contains("[world] alice hits bob"));
        // Once bob opts in, a hit only lands while he is not sneaking.
        assertTrue(run("bob sneak", "alice hit bob").contains("[world] alice's hit on bob is cancelled"));
        // Carol and alice are not partners, so the protection does not apply.
        assertTrue(run("carol join", "carol hit alice").contains("[world] carol hits alice"));
    }

    @Test
    void sneakingMainHandClickOnAPartnerKisses() throws Exception {
        marry("alice", "bob");

        // Without sneaking, the click does nothing.
        assertFalse(run("alice click bob").contains("HEART"));
        String printed = run("alice sneak", "alice click bob");
        assertTrue(printed.contains("[alice] hears ENTITY_PANDA_EAT") && printed.contains("5 HEART particles"), printed);
    }

    @Test
    void sneakingSwingCarriesThePartnerUnlessTheirPvpIsOnAndSneakingClickDropsThem() throws Exception {
        marry("alice", "bob");

        // Bob has PvP on here, so the carry is refused.
        assertTrue(run("bob /ezm togglePVP", "alice sneak", "alice swing").contains("[alice] (action bar) Your partner needs to disable PvP"));
        // Alice is still sneaking from the earlier run, because the server state lasts through the
        // test.
        String printed = run("bob /ezm togglePVP", "alice swing");
        assertTrue(printed.contains("[world] bob rides on alice"), printed);
        assertTrue(run("alice click bob").contains("[world] bob gets off alice"));
    }

    @Test
    void joinRefreshesAMarriedPlayersStoredName() throws Exception {
        // The entry already uses the list form, so only the stale name can change.
        write("adults.yml", "Married:\n  " + uuid("alice") + ":\n    Player-Name: oldname\n    PartnerUUID(s): ['" + uuid("bob") + "']\n");

        run("alice join");

        assertTrue(read("adults.yml").contains("Player-Name: alice"));
    }
}
