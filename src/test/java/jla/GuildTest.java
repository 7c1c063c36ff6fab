/*
 * Goes through the guild's menus by key presses, using Play.menu to choose rows. Each step is
 * checked against the system line, the rows on screen, and Mikata files read back from disk. Most
 * tests start from Play.member, which returns the guild with that one member in the party.
 */
package jla;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The guild's menus, from its top menu: パーティ, 魔法, 装備, ステータス, 成長タイプ, 書物庫.
 */
class GuildTest {
	static final int Z=KeyEvent.VK_Z,X=KeyEvent.VK_X;

	@Test
	void memberIsRemovedAndTheSavedLineUpLoadsOnlyIntoAnEmptyParty() throws Exception {
		JLA_Making guild=Play.member("PARTY");
		Play.key(Z);
		Play.menu(1);
		// Writing the line-up always succeeds, while reading it is refused until the party is
		// empty.
		Play.menu(3);
		assertEquals("パーティ構成を書き込みました",guild.system);
		Play.key(Z);
		Play.menu(1);
		Play.menu(2);
		assertEquals("メンバーを全員外しておいてください",guild.system);
		Play.key(Z);
		Play.menu(1);
		Play.key(Z);
		assertEquals("PARTYを外しました",guild.system);
		assertTrue(Play.main.party.isEmpty());
		Play.key(Z);
		Play.menu(1);
		Play.menu(2);
		assertEquals("パーティ構成を読み込みました",guild.system);
		assertEquals(1,Play.main.party.size());
		assertEquals("PARTY",((Mikata)Play.main.party.get(0)).Name);
	}

	@Test
	void spellWithinTheLevelIsLearnedOnceAndForgottenInTheFile() throws Exception {
		JLA_Making guild=Play.member("MAGE");
		Play.key(Z);
		Play.menu(2);
		Play.key(Z);
		Play.key(Z);
		assertEquals("アースアタック",guild.text[1]);
		// Only one spell within the level is offered, so the next row is empty.
		assertEquals("",guild.text[2]);
		Play.menu(1);
		assertEquals("アースアタックを覚えました",guild.system);
		assertEquals("アースアタック",new Mikata("MAGE").mahou[0].get_name());
		Play.key(Z);
		Play.menu(1);
		// Learning the same spell again is refused.
		assertEquals("既にその魔法を覚えています",guild.system);
		Play.key(X);
		Play.menu(2);
		Play.menu(1);
		Play.key(Z);
		Play.key(Z);
		assertEquals("アースアタックを忘れました",guild.system);
		assertNull(new Mikata("MAGE").mahou[0].get_name());
	}

	@Test
	void itemFromTheBagIsEquippedAndTakenOffInTheSaves() throws Exception {
		JLA_Making guild=Play.member("ARMS");
		Play.sync(() -> Play.main.item.add(0,new Item(10)));
		int bag=Play.main.item.size();
		Play.key(Z);
		Play.menu(3);
		Play.key(Z);
		Play.key(Z);
		assertEquals("傷薬",guild.text[1]);
		Play.menu(1);
		assertEquals("傷薬を装備しました",guild.system);
		assertEquals(bag-1,Play.main.item.size());
		assertEquals(10,new Mikata("ARMS").item[0].get_id());
		// The saved bag, from its second entry on, matches the bag in memory, which is one item
		// shorter after equipping.
		assertEquals(Play.bag(),Play.saved().subList(1,bag));
		Play.key(X);
		Play.menu(3);
		Play.key(Z);
		Play.menu(1);
		Play.key(Z);
		assertEquals("傷薬",guild.text[1]);
		Play.menu(1);
		assertEquals("傷薬を外しました",guild.system);
		assertEquals(0,new Mikata("ARMS").item[0].get_id());
		List<Integer> saved=Play.saved();
		assertEquals(Play.bag(),saved.subList(1,saved.size()));
		// The removed item is appended at the end. saved holds bag+1 entries, so index bag is the
		// last one.
		assertEquals(10,saved.get(bag));
		int size=Play.main.item.size();
		// With 199 items in the bag, taking off equipment must be refused.
		Play.sync(() -> { while(Play.main.item.size()<199) Play.main.item.add(new Item(10)); });
		Play.key(X);
		Play.menu(3);
		Play.key(Z);
		Play.menu(1);
		assertEquals("これ以上アイテムを持てません",guild.system);
		Play.key(Z);
		assertEquals("行動を選択してください",guild.system);
		assertEquals(0,guild.m_taisyou);
		// Removes only the filler items.
		Play.sync(() -> Play.main.item.subList(size,199).clear());
	}

	@Test
	void statusPagesRunFromTheFiguresBackToTheMemberList() throws Exception {
		JLA_Making guild=Play.hero();
		Mikata m=(Mikata)Play.main.party.get(0);
		Play.key(Z);
		Play.menu(4);
		Play.key(Z);
		assertEquals("HEROのステータスです",guild.system);
		assertEquals("LV　　　　　　　 "+m.LV,guild.text[1]);
		assertEquals("HP(補正無し)　　 "+m.maxhp_nb,guild.text[2]);
		// Each Z press turns a status page. After six pages, one more Z returns to the member
		// list.
		Play.key(Z);
		assertEquals("HP(補正有り)　　 "+m.MAXHP,guild.text[2]);
		Play.keys(Z,5);
		assertEquals("次のLVまで "+m.nokori_EXP()+"必要",guild.text[9]);
		Play.key(Z);
		assertEquals("対象を選択してください",guild.system);
		assertEquals("HERO",guild.text[0]);
	}

	@Test
	void growthTypeChangesAndIsSavedButNotToTheCurrentOne() throws Exception {
		JLA_Making guild=Play.member("GROW");
		Play.key(Z);
		Play.menu(5);
		Play.key(Z);
		Play.menu(1);
		// Changing the growth type to the type the member already has is refused.
		assertEquals("成長タイプを物理防御型に変更しました",guild.system);
		assertEquals("物理防御型",new Mikata("GROW").job.get_name());
		Play.key(Z);
		Play.menu(5);
		Play.key(Z);
		Play.menu(1);
		assertEquals("GROWは既に物理防御型です",guild.system);
	}

	@Test
	void firstBookIsReadPageByPageAndXCannotDropIt() throws Exception {
		JLA_Making guild=Play.hero();
		Play.key(Z);
		Play.menu(6);
		assertEquals("『白の旅人』の書いた本の1冊目を手に取ってみた。",guild.serif[0]);
		// X does not close the book; only Z turns the pages.
		Play.key(X);
		Play.key(Z);
		assertEquals("「異世界にて生まれた、破壊の名を持つ魔獣……",guild.serif[0]);
		Play.keys(Z,5);
		assertEquals("本を書物庫に戻した……",guild.serif[0]);
		Play.key(Z);
		assertEquals(0,guild.shinkou);
		assertEquals("書物庫",guild.text[6]);
	}
}
