package jla;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class ShopTest {
	@Test
	void churchRevivesFallenMemberOfPartyOfTwo() throws Exception {
		Play.guild();
		Play.make("AAA");
		Play.make("BBB");
		Play.join("AAA");
		Play.key(KeyEvent.VK_Z);
		Play.join("BBB");
		Mikata fallen=(Mikata)Play.main.party.get(1);
		fallen.HP=0;
		fallen.Life=false;
		JLA_Shop town=Play.town();
		int money=Play.main.money;
		Play.keys(KeyEvent.VK_DOWN,3);
		Play.key(KeyEvent.VK_Z);
		assertArrayEquals(new String[]{"","BBB","",""},java.util.Arrays.copyOf(town.text,4));
		assertEquals("所持金"+money+"G",town.text[4]);
		Play.key(KeyEvent.VK_DOWN);
		Play.key(KeyEvent.VK_Z);
		assertEquals("BBBは復活した",town.system);
		assertEquals(money-100,Play.main.money);
		Mikata saved=new Mikata("BBB");
		assertTrue(saved.Life);
		assertEquals(saved.MAXHP,saved.HP);
	}
}
