/*
 * Drives JLA_Battle through key presses and direct koudou calls, and checks what attacks, spells,
 * skills and enemy moves do to HP, states and the message rows. Most tests build a fight with
 * battle(), which leaves HERO as the only party member, puts the given enemies in t_party and
 * makes the battle the current event. cast() then runs one action without going through the menus.
 * The last two tests reach a fight from the dungeon through encounter() and play it with
 * Play.fight. All tests share the one Play.main, which battle() resets by clearing its party
 * first.
 */
package jla;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class BattleTest {
	/**
	 * A battle whose party is the guild's character HERO, facing the given enemies, at HERO's
	 * turn. From the title, the guild is entered first.
	 */
	static JLA_Battle battle(Teki... teki) throws Exception {
		// Play.hero() runs only when there is no game yet, the game sits at the title, or HERO's
		// save file is missing; otherwise the game that earlier tests left running is reused.
		if(Play.main==null || Play.main.title || !new java.io.File("jla_data/HERO.dat").isFile()) Play.hero();
		Play.main.party.clear();
		// A fresh Mikata named HERO replaces whatever party the earlier tests left behind.
		Play.main.party.add(new Mikata("HERO"));
		JLA_Battle b=new JLA_Battle();
		for(Teki t:teki) b.t_party.add(t);
		b.M=hero();
		b.m_turn();
		// The battle is made the current event, so that the key presses in the tests act on it.
		Play.main.JLA_Event=b;
		return b;
	}

	static Mikata hero(){
		return (Mikata)Play.main.party.get(0);
	}

	/**
	 * Enemy 1 of the data, tough and slow so that it neither falls nor dodges.
	 */
	static Teki teki(String name,int hp) throws Exception {
		// Play.start runs before any Teki is built, as DataTest also does before it reads data
		// through Teki, Mahou and Item.
		Play.start();
		Teki t=new Teki(1);
		t.Name=name;
		// HP and MAXHP are both set to hp, so the damage an enemy took is always hp minus its
		// current HP, as the first test computes.
		t.MAXHP=t.HP=hp;
		t.HAYASA=1;
		return t;
	}

	/**
	 * Calls koudou as the battle does for the member's spell or skill of data id i, aimed at c.
	 */
	static void cast(JLA_Battle b,int i,Chara c){
		Mahou ma=new Mahou(i);
		Mikata h=hero();
		(i<100?h.mahou:i<200?h.t_mahou:h.t_kougeki)[0]=ma;
		b.m=0;
		// Ids below 200 count as magic; the 2xx skills do not.
		b.mahou=i<200;
		// Every cast uses a success factor of 1.0. The element test instead sets seikou to
		// Double.MIN_VALUE itself and then expects the failure line.
		b.seikou=1.0;
		b.C2=c;
		b.koudou(ma.get_name(),h,Play.main.party,b.t_party);
	}

	@Test
	void attackLowersHpAndFallenEnemyIsReported() throws Exception {
		Teki slime=teki("スライム",100000);
		JLA_Battle b=battle(slime);
		// Two Z presses from HERO's turn are enough for the damage line to reach text[1].
		Play.keys(KeyEvent.VK_Z,2);
		assertTrue(slime.HP<100000);
		// The expected row is built from the loss actually dealt. For example, a drop to 99880 HP
		// must read "スライムに120のダメージ！".
		assertEquals("スライムに"+(100000-slime.HP)+"のダメージ！",b.text[1]);
		// At 1 HP any hit fells the enemy. A new member turn is started, and after three presses
		// the fall appears in text[0].
		slime.HP=1;
		b.m_turn();
		Play.keys(KeyEvent.VK_Z,3);
		assertFalse(slime.Life);
		assertEquals("スライムは倒れた！",b.text[0]);
	}

	@Test
	void coverRefusedWhileBarredCostsNoMp() throws Exception {
		JLA_Battle b=battle(teki("A",100000));
		hero().t_kougeki[0]=new Mahou(206);
		// With skill 206 in the slot and Ha at 2, choosing the skill must be refused and the 100
		// MP must stay untouched.
		hero().Ha=2;
		hero().MP=100;
		// DOWN moves off the first command before the two Z presses.
		Play.key(KeyEvent.VK_DOWN);
		Play.keys(KeyEvent.VK_Z,2);
		assertEquals("封じられている！",b.text[0]);
		assertEquals(100,hero().MP);
	}

	@Test
	void elementMagicHitsOneOrAllAndCoatsGuardAgainstIt() throws Exception {
		Teki a=teki("A",100000),c=teki("B",100000);
		JLA_Battle b=battle(a,c);
		cast(b,11,a);
		// Spell 11 must hit only its target, while spell 12 reaches B as well and writes B's line
		// in text[2].
		assertTrue(a.HP<100000 && c.HP==100000);
		assertEquals("HEROはアースアタックを唱えた！",b.text[0]);
		cast(b,12,a);
		assertTrue(c.HP<100000);
		assertTrue(b.text[2].startsWith("Bに"));
		cast(b,13,hero());
		assertTrue(hero().Ea);
		assertEquals("HEROを地の魔法力が包んだ！",b.text[1]);
		int hp=hero().HP;
		b.C2=null;
		// The enemy now casts the same spell at the party. The test expects the coating to block
		// it completely and then be used up.
		b.koudou("アースアタック",a,b.t_party,Play.main.party);
		assertEquals("HEROは地の魔法力に守られた！",b.text[1]);
		assertEquals(hp,hero().HP);
		assertFalse(hero().Ea);
		cast(b,117,a);
		assertTrue(hero().Ea);
		// A success factor this small makes the cast fail, and the failure line must appear in
		// text[1].
		b.seikou=Double.MIN_VALUE;
		b.mahou=true;
		b.koudou("アースアタック",hero(),Play.main.party,b.t_party);
		assertEquals("しかし魔法は失敗した！",b.text[1]);
	}

	@Test
	void statusSpellsAndStancesSetTheirStates() throws Exception {
		Teki a=teki("A",100000);
		JLA_Battle b=battle(a);
		cast(b,47,a);
		assertTrue(a.Si);
		assertEquals("Aは魔法を封じられた！",b.text[1]);
		cast(b,14,hero());
		assertEquals(2,hero().Ha);
		// Turn is set to 100 so that the cost of 214 can be read back. For example, an MP cost of
		// 30 would leave Turn at 70.
		hero().Turn=100;
		cast(b,214,a);
		assertTrue(hero().Ke && hero().De && hero().Ck);
		assertEquals(100-new Mahou(214).get_MP(),hero().Turn);
	}

	@Test
	void healingAndRevival() throws Exception {
		JLA_Battle b=battle(teki("A",100000));
		Mikata h=hero();
		h.HP=1;
		cast(b,24,h);
		assertTrue(h.HP>1);
		assertTrue(b.text[1].startsWith("HEROのHPが"));
		Mikata fallen=new Mikata("HERO");
		fallen.HP=0;
		fallen.Life=false;
		Play.main.party.add(fallen);
		// Revival brings the member back with a tenth of MAXHP, using integer division; a MAXHP of
		// 255 gives 25.
		cast(b,154,fallen);
		assertTrue(fallen.Life);
		assertEquals(fallen.MAXHP/10,fallen.HP);
	}

	@Test
	void swordsMartialArtsAndNinjutsu() throws Exception {
		Teki a=teki("A",100000),c=teki("B",100000);
		a.Element=2;
		JLA_Battle b=battle(a,c);
		cast(b,210,a);
		assertTrue(a.HP<100000);
		hero().HAYASA=0;
		// With HAYASA at 0, skill 201 misses both enemies, and each miss gets its own row in
		// text[1] and text[2].
		cast(b,201,a);
		assertEquals("しかしAは攻撃を避けた！",b.text[1]);
		assertEquals("しかしBは攻撃を避けた！",b.text[2]);
		hero().HAYASA=100;
		a.HP=100000;
		cast(b,232,a);
		assertTrue(a.Sl && a.HP<100000);
		// B stepped back, so skill 239 must damage A only. It must still write a fourth row.
		c.tobinoku=true;
		a.HP=c.HP=100000;
		cast(b,239,a);
		assertTrue(a.HP<100000);
		assertEquals(100000,c.HP);
		assertFalse(b.text[3].isEmpty());
	}

	@Test
	void enemyBreathSparesWhoJumpedBack() throws Exception {
		Teki a=teki("A",100000);
		JLA_Battle b=battle(a);
		Mikata back=new Mikata("HERO");
		// The second member stepped back, so the breath must leave it at MAXHP while HERO loses
		// HP.
		back.tobinoku=true;
		Play.main.party.add(back);
		int hp=hero().HP;
		b.koudou("火炎の息",a,b.t_party,Play.main.party);
		assertTrue(hero().HP<hp);
		assertEquals(back.MAXHP,back.HP);
		assertEquals("Aの火炎の息！",b.text[0]);
	}

	@Test
	void smokeBallEscapesButNotFromABoss() throws Exception {
		JLA_Battle b=battle(teki("A",100000));
		// The boss flag is set only around the first cast, so the escape is refused once and then
		// succeeds, with shinkou at -8.
		JLabyrinthAnother.boss=true;
		cast(b,242,null);
		JLabyrinthAnother.boss=false;
		assertFalse(b.kemuridama);
		assertEquals("しかし逃げられなかった！",b.text[1]);
		cast(b,242,null);
		assertTrue(b.kemuridama);
		assertEquals(-8,b.shinkou);
	}

	@Test
	void anotherGrowsItsHeadsAndRegrowsAFallenOne() throws Exception {
		Teki another=teki("アナザー",100000);
		JLA_Battle b=battle(another);
		// Growing heads must fill t_party to four entries, with 美女の首 last. Regrowing must restore
		// a fallen head to life at full HP.
		b.koudou("首を生やす",another,b.t_party,Play.main.party);
		assertEquals(4,b.t_party.size());
		assertEquals("美女の首",((Teki)b.t_party.get(3)).Name);
		Teki head=(Teki)b.t_party.get(2);
		head.Life=false;
		head.HP=0;
		b.koudou("生え変わる",another,b.t_party,Play.main.party);
		assertTrue(head.Life);
		assertEquals(head.MAXHP,head.HP);
	}

	/**
	 * Every move an enemy can choose, every spell an enemy casts and every spell or skill a
	 * member can hold leaves a line beyond its headline.
	 */
	@Test
	void noReachableNameFallsThrough() throws Exception {
		// No enemies are given here; this call only makes sure the game and HERO exist.
		battle();
		Set<String> moves=new LinkedHashSet<>();
		// Ids 101 to 110 are skipped, as DataTest also does when it lists enemies.
		for(int i=1;i<=117;i++) if(i<=100 || i>=111) for(String k:new Teki(i).Koudou) if(k!=null) moves.add(k);
		for(String s:new String[]{"ダークアタック","ダークブレイク","デスペア","ショック","サンドストーム","インフェルノ","サンダーストーム",
				"ブラックホール","クエイク","トルネード","ボルケーノ","ヒート","セイントフレア","世界崩壊","首を生やす","生え変わる"}) moves.add(s);
		for(String n:moves){
			// The second enemy is already fallen, so moves that need a fallen ally have one to act
			// on.
			Teki t=teki("T",100000),dead=teki("U",100000);
			t.MP=1000;
			dead.Life=false;
			JLA_Battle b=battle(t,dead);
			// As t_koudou leaves it for a command it does not know as a move.
			b.mahou=true;
			b.koudou(n,t,b.t_party,Play.main.party);
			// A move passes when either row has text and the second row is not the do-nothing
			// line.
			assertFalse((b.text[1]+b.text[0]).isEmpty(),n);
			assertFalse(b.text[1].contains("何も起こらなかった"),n);
		}
		ArrayList<Integer> ids=new ArrayList<>();
		// For each s and u this adds s*10+u and 100+s*10+u, giving 11 to 17 up to 61 to 67, and
		// 111 to 117 up to 161 to 167.
		for(int s=1;s<=6;s++) for(int u=1;u<=7;u++){ ids.add(s*10+u); ids.add(100+s*10+u); }
		for(int i=201;i<=242;i++) ids.add(i);
		for(int i:ids){
			Mahou ma=new Mahou(i);
			// This skips unnamed ids, spells below 200 with target type 0, and 242, which the
			// smoke ball test covers.
			if(ma.get_name()==null || ma.get_taisyou()==0 && i<200 || i==242) continue;
			Teki t=teki("T",100000);
			JLA_Battle b=battle(t);
			Mikata fallen=new Mikata("HERO");
			fallen.Life=false;
			Play.main.party.add(fallen);
			// Target type 5 aims at the fallen member, type 3 at HERO, and every other type at the
			// enemy.
			cast(b,i,ma.get_taisyou()==5?fallen:ma.get_taisyou()==3?hero():t);
			assertFalse(b.text[1].isEmpty(),ma.get_name());
			assertFalse(b.text[1].contains("何も起こらなかった"),ma.get_name());
		}
	}

	/**
	 * A fight met on floor 1, through the step that ends the count.
	 */
	static JLA_Battle encounter(JLA_Dungeon d) throws Exception {
		Play.place(d,1,5,10,8);
		d.count=1;
		Play.key(KeyEvent.VK_UP);
		assertTrue(d.battle);
		// One Z press moves from the encounter message into the battle, which becomes the current
		// event.
		Play.key(KeyEvent.VK_Z);
		return (JLA_Battle)Play.main.JLA_Event;
	}

	@Test
	void defendParryAndEscapeThroughTheKeysButNotFromAScriptedBoss() throws Exception {
		Play.member("RUNNER");
		JLA_Dungeon d=Play.dungeon();
		Mikata m=(Mikata)Play.main.party.get(0);
		JLA_Battle b=encounter(d);
		// Before each command, Play.fight is given the condition that shinkou is back at 0.
		Play.fight(b,false,() -> b.shinkou==0);
		// Two RIGHT presses followed by Z choose defend, which must set Gu. The same column one
		// row down gives parry, and LEFT then DOWN gives escape.
		Play.keys(KeyEvent.VK_RIGHT,2);
		Play.key(KeyEvent.VK_Z);
		assertEquals("RUNNERは身を守っている",b.text[0]);
		assertTrue(m.Gu);
		Play.fight(b,false,() -> b.shinkou==0);
		Play.keys(KeyEvent.VK_RIGHT,2);
		Play.key(KeyEvent.VK_DOWN);
		Play.key(KeyEvent.VK_Z);
		assertTrue(m.Pa);
		Play.fight(b,false,() -> b.shinkou==0);
		Play.key(KeyEvent.VK_LEFT);
		Play.key(KeyEvent.VK_DOWN);
		Play.key(KeyEvent.VK_Z);
		assertEquals("逃げ出した！",b.text[0]);
		Play.key(KeyEvent.VK_Z);
		assertSame(d,Play.main.JLA_Event);
		assertFalse(d.battle);
		JLabyrinthAnother.B[102]=false;
		// The scripted fight on floor 8 is entered with three Z presses after the step. Escaping
		// from it must be refused.
		Play.place(d,8,0,19,8);
		Play.key(KeyEvent.VK_UP);
		Play.keys(KeyEvent.VK_Z,3);
		JLA_Battle boss=(JLA_Battle)Play.main.JLA_Event;
		Play.fight(boss,false,() -> boss.shinkou==0);
		Play.key(KeyEvent.VK_LEFT);
		Play.key(KeyEvent.VK_DOWN);
		Play.key(KeyEvent.VK_Z);
		assertEquals("黒の魔道人形2号に回り込まれ、逃げられなかった！",boss.text[0]);
	}

	@Test
	void wonFightPaysAndLevelsUpAndALostOneEndsAtTheTitle() throws Exception {
		Play.member("VICTOR");
		JLA_Dungeon d=Play.dungeon();
		Mikata m=(Mikata)Play.main.party.get(0);
		// Exp is topped up by exactly what the next level needs, so this win must level the member
		// up.
		m.Exp+=m.nokori_EXP();
		int lv=m.LV,money=Play.main.money;
		JLA_Battle b=encounter(d);
		Play.fight(b,true,() -> b.shinkou<=-3);
		assertEquals("VICTORは戦いに勝利した！",b.text[0]);
		Play.key(KeyEvent.VK_Z);
		assertTrue(b.text[0].startsWith("経験値"));
		assertEquals("VICTORはレベルアップした！",b.text[1]);
		assertTrue(m.LV>lv);
		Play.key(KeyEvent.VK_Z);
		// The expected money line uses the gain actually made.
		assertEquals((Play.main.money-money)+"Gを手に入れた！",b.text[0]);
		Play.fight(b,true,() -> Play.main.JLA_Event==d);
		assertFalse(d.battle);
		JLA_Battle lost=encounter(d);
		// With 1 HP, a speed of 1 and enemies at 100000 HP, the party is expected to lose. Up to
		// 500 presses are made until shinkou reaches -10.
		Play.sync(() -> {
			m.HP=1;
			m.HAYASA=1;
			for(Object t:lost.t_party) ((Teki)t).HP=100000;
		});
		for(int i=0;i<500 && lost.shinkou!=-10;i++) Play.key(KeyEvent.VK_Z);
		assertEquals("全滅した……",lost.text[0]);
		Play.key(KeyEvent.VK_Z);
		assertTrue(Play.main.title);
		assertTrue(Play.main.party.isEmpty());
	}
}
