package jla;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.io.File;

import org.junit.jupiter.api.Test;

class GameTest {
	@Test
	void titleZOpensGuild() throws Exception {
		JLA_Making guild=Play.guild();
		assertFalse(Play.main.title);
		assertEquals("キャラクターメイク",guild.text[0]);
	}

	@Test
	void madeCharacterJoinsPartyAndTownOpens() throws Exception {
		JLA_Making guild=Play.guild();
		Play.make("TEST");
		assertTrue(new File("jla_data/TEST.dat").isFile());
		assertTrue(JLabyrinthAnother.B[0]);
		assertEquals("パーティ",guild.text[1]);
		Play.join("TEST");
		assertEquals("TESTが加わりました",guild.system);
		Mikata m=(Mikata)Play.main.party.get(0);
		assertEquals(1,m.LV);
		assertEquals("物理攻撃型",m.job.get_name());
		assertEquals("アジト",Play.town().text[0]);
	}
}
