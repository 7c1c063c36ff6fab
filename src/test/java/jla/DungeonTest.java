package jla;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class DungeonTest {
	@Test
	void floorOneHasAChestAndAFightWithNamedEnemies() throws Exception {
		Play.hero();
		Play.town();
		Play.keys(KeyEvent.VK_DOWN,4);
		Play.key(KeyEvent.VK_Z);
		JLA_Dungeon d=(JLA_Dungeon)Play.main.JLA_Event;
		Play.key(KeyEvent.VK_X);
		d.count=100;
		int items=Play.main.item.size();
		Play.key(KeyEvent.VK_RIGHT);
		Play.keys(KeyEvent.VK_UP,19);
		assertEquals(19,d.x);
		assertEquals("傷薬を手に入れた！",d.text[0]);
		assertEquals(items+1,Play.main.item.size());
		Play.key(KeyEvent.VK_Z);
		Play.key(KeyEvent.VK_LEFT);
		d.count=1;
		Play.key(KeyEvent.VK_UP);
		assertTrue(d.battle);
		Play.key(KeyEvent.VK_Z);
		JLA_Battle b=(JLA_Battle)Play.main.JLA_Event;
		assertFalse(b.t_party.isEmpty());
		for(Object t:b.t_party) assertNotNull(((Teki)t).Name);
	}
}
