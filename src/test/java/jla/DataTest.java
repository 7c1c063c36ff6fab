/*
 * Reads Mahou, Item, Teki and floor data after Play.start. It checks that the ids the game looks
 * up exist and carry the expected names. It also checks that each of the ten floors is walled
 * along its borders, and that the stairs, pits and chests can be reached from every cell where the
 * party arrives. reach() is a breadth-first walk that follows the move rule held in STEP, and the
 * floor test runs it with and without the key.
 */
package jla;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The data files in the jar, read through the game's own readers.
 */
class DataTest {
	@BeforeAll
	static void start() throws Exception {
		Play.start();
	}

	/**
	 * Ten ids per group s, using units u from 1 to units. For example, ids(1,6,7) gives 11 to 17
	 * through 61 to 67, which is 42 ids.
	 */
	static List<Integer> ids(int from,int to,int units){
		List<Integer> l=new ArrayList<>();
		for(int s=from;s<=to;s++) for(int u=1;u<=units;u++) l.add(s*10+u);
		return l;
	}

	/**
	 * Gathers the names into a set, so repeated names collapse into one entry.
	 */
	static Set<String> names(List<Integer> ids){
		Set<String> s=new HashSet<>();
		for(int i:ids) s.add(new Mahou(i).get_name());
		return s;
	}

	@Test
	void magicTheCodeNamesIsFoundWhereItIsLookedFor(){
		List<Integer> base=ids(1,6,7);
		Set<String> learn=names(base);
		// 42 distinct names for 42 ids means no two base spells share a name.
		assertEquals(42,learn.size());
		assertFalse(learn.contains(null));
		assertTrue(learn.containsAll(Arrays.asList("キュア","ハイド","ライト")));
		Set<String> enemy=new HashSet<>(learn);
		enemy.addAll(names(ids(11,16,6)));
		for(String n:new String[]{"デスペア","ダークアタック","ダークブレイク","バーニング","ショック","サンドストーム","インフェルノ",
				"サンダーストーム","ブラックホール","クエイク","トルネード","ボルケーノ","ヒート","セイントフレア"})
			assertTrue(enemy.contains(n),n);
		Set<String> special=new HashSet<>(),attack=new HashSet<>();
		// Every special id on items 20 to 35 must name a spell whose m1 is one of the 42 base ids.
		// Ids below 200 count as special and the rest as attacks.
		for(int i=20;i<=35;i++)
			for(short t:new Item(i).get_tokusyu()){
				Mahou m=new Mahou(t);
				assertNotNull(m.get_name(),"Ma"+t);
				assertTrue(base.contains((int)m.get_m1()),"Ma"+t);
				(t<200?special:attack).add(m.get_name());
			}
		assertTrue(special.containsAll(Arrays.asList("ヒール","リカバー","リヴァイヴ")));
		assertTrue(attack.containsAll(Arrays.asList("かばう","聖騎士の誓い","浄化","瞑想","英雄の祈り","閃光剣","真・閃光剣",
				"土遁の術","水遁の術","火遁の術","風遁の術","分身の術")));
		for(int i=214;i<=219;i++) assertTrue(new Mahou(i).get_seikou()<0,new Mahou(i).get_name());
	}

	@Test
	void itemsTheShopChestsAndEnemiesGiveExist(){
		for(int i:new int[]{10,11,12,13,14,15,16,17,18,40,41,42,43,44}) assertNotNull(new Item(i).get_name(),"I"+i);
		// Ids 50 to 99 must have no item.
		for(int i=50;i<100;i++) assertNull(new Item(i).get_name(),"I"+i);
		for(int i=1;i<=117;i++){
			// Ids 101 to 110 hold no enemy and are skipped.
			if(i>100 && i<111) continue;
			Teki t=new Teki(i);
			assertNotNull(t.Name,"E"+i);
			assertTrue(t.IC_type>=1 && t.IC_type<=3,"E"+i);
			assertNotNull(t.Takara.get_name(),"E"+i);
		}
		String[] bosses={"ガーゴイル","ゴーレム","ケルベロス","バーサーカー","クラーケン","イエロードラゴン","グレートデーモン","レッドドラゴン","ガーディアン","試作の魔獣"};
		// The floor bosses sit at the multiples of ten, from 10 to 100.
		for(int a=1;a<=10;a++) assertEquals(bosses[a-1],new Teki(a*10).Name);
		String[] story={"黒の魔道人形1号","黒の魔道人形2号","黒の識者","アナザー","鬼の首","悪魔の首","美女の首"};
		for(int i=0;i<story.length;i++) assertEquals(story[i],new Teki(111+i).Name);
	}

	@Test
	void everyEnemyMoveStandsInSomeEnemysList(){
		Set<String> used=new HashSet<>();
		// Multiples of ten are the bosses and are left out here.
		for(int i=1;i<100;i++) if(i%10!=0) used.addAll(Arrays.asList(new Teki(i).Koudou));
		for(String n:new String[]{"毒の牙","吸血","踏みつける","尻尾攻撃","体当たり","押し潰す","武器を振り回す","喰らいつく","串刺し","疾風斬り",
				"全体斬り","不意打ち","無拍子","一撃必殺","チャクラ","ローキック","回し蹴り","地獄突き","鳩尾","サブミッション","集中","結界","魔力解放",
				"変身","氷の剣","炎の剣","大地の剣","風の剣","闇の剣","光の剣","パリィ","防御","毒の息","猛毒の息","冷たい息","凍りつく息","火の息",
				"火炎の息","ドス黒い息","雄叫び","毒の触手","麻痺の触手","締め付ける","猛毒の触手","叩きつける","土遁の術","水遁の術","火遁の術",
				"風遁の術","分身の術","放電","光線乱射","光の刃","電磁波","発光","セイントドライブ","光線","麻痺睨み","石化睨み","悪魔の瞳","岩を投げる",
				"大岩を投げる","突風","暴風","突撃","地震","マグマ","暗黒波動","暗黒球体","破壊拳","酸","強酸","火山弾","フレアドライブ","儀式","暴れる",
				"引きちぎる","食べる"})
			assertTrue(used.contains(n),n);
	}

	/**
	 * Each row holds a wall bit, dx and dy. Bit 1 blocks a step toward +x, 2 toward -x, 4 toward
	 * +y and 8 toward -y, which matches the border checks in the floor test.
	 */
	static final int[][] STEP={{1,1,0},{2,-1,0},{4,0,1},{8,0,-1}};

	/**
	 * The cells reached from (x,y) by the dungeon's move rule, doors open only with the key.
	 */
	static boolean[][] reach(int[][] f,int x,int y,boolean key){
		boolean[][] seen=new boolean[20][20];
		ArrayDeque<int[]> q=new ArrayDeque<>();
		q.add(new int[]{x,y});
		seen[y][x]=true;
		while(!q.isEmpty()){
			int[] c=q.poll();
			for(int[] s:STEP){
				int v=f[c[1]][c[0]],d=s[0];
				// A step is open when the wall bit is clear, or when the key is held and the door
				// bit d<<4 is set. For d=4 that door bit is 64.
				if((v&d)==0 || ((v&(d<<4))==(d<<4) && key)){
					int nx=c[0]+s[1],ny=c[1]+s[2];
					if(!seen[ny][nx]){ seen[ny][nx]=true; q.add(new int[]{nx,ny}); }
				}
			}
		}
		return seen;
	}

	@Test
	void floorsAreClosedAndTheirStairsAndChestsCanBeReached(){
		JLA_Dungeon d=new JLA_Dungeon();
		List<int[]> stairs=new ArrayList<>(),pits=new ArrayList<>();
		// On floor 1 the party arrives at (0,19).
		stairs.add(new int[]{0,19});
		boolean door=false,left=false,right=false,hidden=false,forced=false;
		for(int n=1;n<=10;n++){
			d.Dungeon_Load(n);
			int[][] f=d.floor;
			// Every stairs cell of the floor above must land on a cell with bit 512 here.
			for(int[] a:stairs) assertEquals(512,f[a[1]][a[0]]&512,"L"+n+" up stairs");
			List<int[]> arrive=new ArrayList<>(stairs);
			// Cells reached by falling through a pit also count as arrival points.
			arrive.addAll(pits);
			stairs=new ArrayList<>();
			pits=new ArrayList<>();
			for(int y=0;y<20;y++) for(int x=0;x<20;x++){
				int v=f[y][x];
				if(x==19) assertEquals(1,v&1,"L"+n);
				if(x==0) assertEquals(2,v&2,"L"+n);
				if(y==19) assertEquals(4,v&4,"L"+n);
				if(y==0) assertEquals(8,v&8,"L"+n);
				if((v&1024)!=0) stairs.add(new int[]{x,y});
				if((v&8192)!=0) pits.add(new int[]{x,y});
				door|=(v&0xF0)!=0; left|=(v&2048)!=0; right|=(v&4096)!=0;
				hidden|=n!=9 && (v&16384)!=0; forced|=(v&32768)!=0;
			}
			// Only floor 10 may have neither stairs nor pits.
			assertEquals(n==10,stairs.isEmpty() && pits.isEmpty(),"L"+n);
			List<int[]> goal=new ArrayList<>(stairs);
			goal.addAll(pits);
			// A takara row with x at 0 or more is a chest and must be reachable.
			for(int i=0;i<10;i++) if(d.takara[i][0]>=0) goal.add(new int[]{d.takara[i][0],d.takara[i][1]});
			for(int[] a:arrive){
				// Row 9 must be reachable without the key, and every goal must be reachable with
				// it.
				if(d.takara[9][0]>=0) assertTrue(reach(f,a[0],a[1],false)[d.takara[9][1]][d.takara[9][0]],"L"+n+" key");
				boolean[][] r=reach(f,a[0],a[1],true);
				for(int[] g:goal) assertTrue(r[g[1]][g[0]],"L"+n+" "+g[0]+","+g[1]);
			}
		}
		// Each kind of cell must appear on at least one floor; hidden cells on floor 9 do not
		// count.
		assertTrue(door && left && right && hidden && forced);
	}
}
