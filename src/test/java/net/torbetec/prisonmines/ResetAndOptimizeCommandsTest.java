/*
 * Tests the reset and optimize commands. It checks who may reset which mine through per-mine and
 * wildcard permission nodes. It also checks how optimizing offsets the elapsed ticks of the mines'
 * timed resets, both on command and automatically after a restart when the config asks for it.
 */
package net.torbetec.prisonmines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResetAndOptimizeCommandsTest {

    @TempDir
    File dir;

    @Test
    void resetNeedsTheMinesOwnNodeOrTheWildcard() {
        // A covers 3 x 2 x 3 = 18 blocks and B covers 2 x 1 x 2 = 4.
        TestServer server = TestServer.withStoneMine(dir, "0 60 0", "2 61 2");
        server.run("mine create B", "mine addblock B stone 100");
        server.region("Steve", "B", "10 60 10", "11 60 11");
        assertTrue(server.run("mine reset A").contains("The mine will now reset."));
        assertEquals("STONE:0 18", server.run("count 0 60 0 2 61 2"));

        server.run("fill 0 60 0 11 61 11 air");
        // Without permission nodes, Alex may reset neither a single mine nor all of them with *.
        assertTrue(server.run("as Alex mine reset A").contains("Alex: You do not have permission to do this."));
        assertTrue(server.run("as Alex mine reset *").contains("Alex: You do not have permission to do this."));
        // mine.command.reset.A grants only A; B is still refused.
        server.run("perm Alex mine.command.reset.A", "as Alex mine reset A");
        assertEquals("STONE:0 18", server.run("count 0 60 0 2 61 2"));
        assertTrue(server.run("as Alex mine reset B").contains("Alex: You do not have permission to do this."));
        // The wildcard node allows resetting every mine at once, which refills B's 4 blocks.
        server.run("perm Alex mine.command.reset.*", "as Alex mine reset *");
        assertEquals("STONE:0 4", server.run("count 10 60 10 11 60 11"));
    }

    @Test
    void optimizeSpreadsTheTimedResetsAlsoAfterStartWhenSetTo() throws IOException {
        TestServer server = new TestServer(dir);
        server.run("mine create A", "mine create B", "mine setresetinterval all 100");
        assertTrue(server.run("mine optimize").contains("2 mine(s) optimized."));
        // With two mines at interval 100, optimizing sets their elapsed ticks to 1000 and 2000 in
        // either order, so they no longer reset together.
        assertEquals(Set.of(1000, 2000), Set.of(server.mine("A").getTimedReset().getTicksElapsed(), server.mine("B").getTimedReset().getTicksElapsed()));

        Path config = server.file("plugins/PrisonMines/config.yml").toPath();
        Files.writeString(config, Files.readString(config).replace("Optimize: false", "Optimize: true"));
        server.restart();
        // With Optimize set to true, the mines tick normally for 19 ticks after the restart; on
        // the 20th the elapsed ticks jump to 6000 and 12000.
        server.run("wait 19");
        assertEquals(19, server.mine("A").getTimedReset().getTicksElapsed());
        server.run("wait 1");
        assertEquals(Set.of(6000, 12000), Set.of(server.mine("A").getTimedReset().getTicksElapsed(), server.mine("B").getTimedReset().getTicksElapsed()));
    }
}
