package jla;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

/**
 * The last scene and fight. The ending stops all keys for good, so this runs in a JVM of its own.
 */
class EndingTest {
	@Test
	void anotherSceneStartsTheLastFightAndItsWinStartsTheEnding() throws Exception {
		Play.member("LEGEND");
		JLA_Dungeon d=Play.dungeon();
		Play.place(d,10,14,6,8);
		Play.key(KeyEvent.VK_UP);
		assertEquals("扉を開けると、そこには首のない巨大な魔獣が寝そべっていた……",d.serif[0]);
		Play.keys(KeyEvent.VK_Z,7);
		assertEquals("冒険者たちは、覚悟を決めた！！",d.serif[0]);
		Play.key(KeyEvent.VK_Z);
		assertTrue(JLabyrinthAnother.B[104]);
		Play.key(KeyEvent.VK_Z);
		JLA_Battle b=(JLA_Battle)Play.main.JLA_Event;
		assertEquals("アナザー",((Teki)b.t_party.get(0)).Name);
		Play.fight(b,true,() -> Play.main.end);
		assertTrue(Play.main.end);
		for(int i=0;i<100 && b.ending_h<=1;i++) Thread.sleep(50);
		assertTrue(b.ending_h>1);
	}
}
