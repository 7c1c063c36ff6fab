package jla;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class BattleTest {
	/**
	 * A battle whose party is the guild's new character, facing the given enemy, at that
	 * character's turn.
	 */
	static JLA_Battle battle(Teki... teki) throws Exception {
		Play.hero();
		JLA_Battle b=new JLA_Battle();
		for(Teki t:teki) b.t_party.add(t);
		b.M=(Mikata)Play.main.party.get(0);
		b.m_turn();
		Play.main.JLA_Event=b;
		return b;
	}

	static Teki teki(String name,int hp) throws Exception {
		Play.start();
		Teki t=new Teki(1);
		t.Name=name;
		t.MAXHP=t.HP=hp;
		t.HAYASA=1;
		return t;
	}

	@Test
	void attackLowersHpAndFallenEnemyIsReported() throws Exception {
		Teki slime=teki("スライム",100000);
		JLA_Battle b=battle(slime);
		Play.keys(KeyEvent.VK_Z,2);
		assertTrue(slime.HP<100000);
		assertEquals("スライムに"+(100000-slime.HP)+"のダメージ！",b.text[1]);
		slime.HP=1;
		b.m_turn();
		Play.keys(KeyEvent.VK_Z,3);
		assertFalse(slime.Life);
		assertEquals("スライムは倒れた！",b.text[0]);
	}
}
