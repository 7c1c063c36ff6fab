/*
 * Builds an enemy character from a numbered binary record in the game's zip archive, and provides
 * helpers for the battle display. The constructor checks a header string and an id byte, then
 * reads the stats, capture data, experience, a treasure item id and up to eight action names, in a
 * fixed order. For treasure ids 40 to 50, get_tama rolls a random sum of pow values, and that sum
 * is passed to the Item along with the id. HP_MAXHP and MP_MAXMP format current and maximum
 * values, and set_r rerolls the r byte.
 */
package jla;

import java.io.BufferedInputStream;
import java.io.DataInputStream;

/**
 * Name, LV, HP, the other stats and pow are inherited through Chara; this class adds the capture,
 * action and treasure data read from the enemy file.
 */
final class Teki extends Chara{
  /**
   * Read as a double from the file, right after the seven short stat values.
   */
  double IC;//敵が持っている、仲間になる確率
  /**
   * Only set_r writes this in the shown code, always to a value from 0 to 99.
   */
  byte r;//確変用ナンバー
  /**
   * Eight slots in file order. A slot stays null where the file holds "無". The whole array stays
   * null for ids above 200 or when loading stops early.
   */
  String[] Koudou;
  /**
   * Read as one signed byte, right after IC.
   */
  byte IC_type;//どのアイテムでIC使うと仲間になりやすいか
  boolean takara=true;
  int Turn_n;
  /**
   * Built from the treasure byte. Stays null if the header or id check fails, or if reading stops
   * before that byte.
   */
  Item Takara;
  Teki(int n){
    // Declared outside the try so that the separate close block below can reach it.
    DataInputStream dis=null;
    try{
      // The entry name is the fixed folder plus "E" and the decimal id; for example n=12 opens
      // "jla/jla_data/E12". A missing entry or archive error ends up in the catch below.
      dis=new DataInputStream(new BufferedInputStream(JLabyrinthAnother.Main.jla_zip.getInputStream("jla/jla_data/E"+n)));
      // A header mismatch skips all reads and throws nothing. The object keeps default field
      // values: null Name, zero stats, null Koudou and Takara.
      if(dis.readUTF().equals("JLAtekifile_made_by_napa")){
        // The stored id byte, read unsigned up to 255, must equal n. On a mismatch the object is
        // left in the same empty state as a bad header.
        if(n==dis.readUnsignedByte()){
          // DataInputStream reads strictly in sequence, so these reads must stay in the same order
          // as the fields in the file. Moving or removing one shifts every later value.
          Name=dis.readUTF();
          LV=dis.readByte();
          Element=dis.readByte();
          syuzoku=dis.readByte();
          // HP starts equal to MAXHP, so a fresh enemy is at full health. The same chained
          // assignment on the next line gives MP the same start.
          MAXHP=HP=dis.readInt();
          // The stored value is a two-byte signed short, widened on assignment, so MAXMP and the
          // other short stats lie between -32768 and 32767.
          MAXMP=MP=dis.readShort();                 ///能力値関連
          KOUGEKI=dis.readShort();
          BOUGYO=dis.readShort();
          MKOUGEKI=dis.readShort();
          MBOUGYO=dis.readShort();
          HAYASA=dis.readShort();
          UN=dis.readShort();
          IC=dis.readDouble(); ///IC率入力
          IC_type=dis.readByte();///IC有効アイテム
          Exp=dis.readInt();
          // The treasure id is a signed byte, so only -128 to 127 can be stored.
          byte tak=dis.readByte();
          // Only ids 40 through 50 get a randomised value from get_tama. Since get_tama is reached
          // only through this test, its final else branch serves ids 44 to 50.
          if(tak>=40&&tak<=50){
            Takara=new Item(tak,get_tama(tak));
          }else{
            // Every other id, including negative ones, goes to the single-argument Item
            // constructor with no rolled value.
            Takara=new Item(tak);
          }
          // Action names exist only for ids up to 200. For larger ids nothing more is read and
          // Koudou stays null.
          if(n<=200){
            Koudou=new String[8];
            // All eight strings are always read, even the "無" ones, so slot i always matches the
            // i-th string in the file.
            for(int i=0;i<8;i++){
              String K=dis.readUTF();
              // A "無" entry is consumed but not stored, which leaves that slot null. Code that
              // reads Koudou must allow for null slots.
              if(K.equals("無"))continue;
              else {
                Koudou[i]=K;
              }
            }
          }
        }
      }
    }
    catch(Exception e){
      // Any read or open failure is only printed. The object still exists, with the fields read so
      // far set and the rest at their defaults.
      System.out.println("敵製作エラー"+e);
    }
    // Closing is kept in its own try so it runs after a failed read too. If opening the entry
    // failed, dis is still null and the resulting exception is swallowed here.
    try{
      dis.close();
    }catch(Exception e){
    }
  }
  //種類ごとに重ならないよう、乱数で選んだpowの値を足し合わせる
  private int get_tama(int n){
    // Returns the sum of several distinct pow values picked at random. The count depends on n: one
    // for 40, two for 41, three for 42, four for 43, five otherwise. n2 holds that sum.
    int n2=0;
    // Holds the pow values already picked, one slot per accepted pick. Slots not yet filled hold
    // 0.
    int[] use=null;
    // A single pick, so no duplicate check is needed. With g from 0 to 99, pow(3) through pow(8)
    // each have a 10% chance and pow(20) has 40%.
    if(n==40){
      // Math.random() is in [0,1), so g is an integer from 0 to 99. It acts as a percentage roll
      // against the cumulative bounds in the branches.
      int g=(int)(100*Math.random());
      if(g<10)n2+=pow(3);
      else if(g<20)n2+=pow(4);
      else if(g<30)n2+=pow(5);
      else if(g<40)n2+=pow(6);
      else if(g<50)n2+=pow(7);
      else if(g<60)n2+=pow(8);
      else n2+=pow(20);
    }
    else if(n==41){
      // Two picks. Bands: pow(3)..pow(8) 5% each, pow(20) 10%, pow(15)..pow(18) 5% each, then
      // pow(11), pow(9), pow(19) and pow(21) 10% each.
      use=new int[2];
      int t=0;
      int g;
      // A rejected pick leaves t unchanged, and the loop draws again. For example, g=37 takes
      // pow(20) into use[0]; a second g=33 is rejected because use[0] already holds pow(20); then
      // g=72 adds pow(9), and the result is pow(20)+pow(9).
      while(t<2){
        g=(int)(100*Math.random());
        if(g<5){
          // pow(3) through pow(8) form one group. Any of them is refused if an earlier pick came
          // from that group, so the result holds at most one of the six.
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)){
           n2+=pow(3);
           use[t]=pow(3);
           t++;
          }
        }else if(g<10){
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)){
           n2+=pow(4);
           use[t]=pow(4);
           t++;
          }
        }else if(g<15){
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)){
           n2+=pow(5);
           use[t]=pow(5);
           t++;
          }
        }else if(g<20){
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)){
           n2+=pow(6);
           use[t]=pow(6);
           t++;
          }
        }else if(g<25){
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)){
           n2+=pow(7);
           use[t]=pow(7);
           t++;
          }
        }else if(g<30){
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)){
           n2+=pow(8);
           use[t]=pow(8);
           t++;
          }
        }else if(g<40){
          // A single value with its own duplicate check, so it can appear at most once.
          if(use[0]!=pow(20)){
           n2+=pow(20);
           use[t]=pow(20);
           t++;
          }
        }else if(g<45){
          // pow(15) through pow(18) are a second exclusive group, and at most one of the four ends
          // up in the sum.
          if(use[0]!=pow(15)&&use[0]!=pow(16)&&use[0]!=pow(17)&&use[0]!=pow(18)){
           n2+=pow(15);
           use[t]=pow(15);
           t++;
          }
        }else if(g<50){
          if(use[0]!=pow(15)&&use[0]!=pow(16)&&use[0]!=pow(17)&&use[0]!=pow(18)){
           n2+=pow(16);
           use[t]=pow(16);
           t++;
          }
        }else if(g<55){
          if(use[0]!=pow(15)&&use[0]!=pow(16)&&use[0]!=pow(17)&&use[0]!=pow(18)){
           n2+=pow(17);
           use[t]=pow(17);
           t++;
          }
        }else if(g<60){
          if(use[0]!=pow(15)&&use[0]!=pow(16)&&use[0]!=pow(17)&&use[0]!=pow(18)){
           n2+=pow(18);
           use[t]=pow(18);
           t++;
          }
        }else if(g<70){
          // With two picks, only use[0] can hold an earlier choice, so this check compares against
          // use[0] alone.
          if(use[0]!=pow(11)){
           n2+=pow(11);
           use[t]=pow(11);
           t++;
          }
        }else if(g<80){
          if(use[0]!=pow(9)){
           n2+=pow(9);
           use[t]=pow(9);
           t++;
          }
        }else if(g<90){
          if(use[0]!=pow(19)){
            n2+=pow(19);
            use[t]=pow(19);
            t++;
          }
        }else{
          if(use[0]!=pow(21)){
            n2+=pow(21);
            use[t]=pow(21);
            t++;
          }
        }
      }
    }
    else if(n==42){
      // Three picks, using the same bands and probabilities as the two-pick case. Each check now
      // also compares against use[1], which is still 0 while the second pick is being made.
      use=new int[3];
      int t=0;
      int g;
      while(t<3){
        g=(int)(100*Math.random());
        if(g<5){
          // A pick from the pow(3)..pow(8) group is refused if either earlier slot already holds a
          // member of that group.
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)
             &&use[1]!=pow(3)
             &&use[1]!=pow(4)
             &&use[1]!=pow(5)
             &&use[1]!=pow(6)
             &&use[1]!=pow(7)
             &&use[1]!=pow(8)){
           n2+=pow(3);
           use[t]=pow(3);
           t++;
          }
        }else if(g<10){
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)
             &&use[1]!=pow(3)
             &&use[1]!=pow(4)
             &&use[1]!=pow(5)
             &&use[1]!=pow(6)
             &&use[1]!=pow(7)
             &&use[1]!=pow(8)){
           n2+=pow(4);
           use[t]=pow(4);
           t++;
          }
        }else if(g<15){
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)
             &&use[1]!=pow(3)
             &&use[1]!=pow(4)
             &&use[1]!=pow(5)
             &&use[1]!=pow(6)
             &&use[1]!=pow(7)
             &&use[1]!=pow(8)){
           n2+=pow(5);
           use[t]=pow(5);
           t++;
          }
        }else if(g<20){
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)
             &&use[1]!=pow(3)
             &&use[1]!=pow(4)
             &&use[1]!=pow(5)
             &&use[1]!=pow(6)
             &&use[1]!=pow(7)
             &&use[1]!=pow(8)){
           n2+=pow(6);
           use[t]=pow(6);
           t++;
          }
        }else if(g<25){
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)
             &&use[1]!=pow(3)
             &&use[1]!=pow(4)
             &&use[1]!=pow(5)
             &&use[1]!=pow(6)
             &&use[1]!=pow(7)
             &&use[1]!=pow(8)){
           n2+=pow(7);
           use[t]=pow(7);
           t++;
          }
        }else if(g<30){
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)
             &&use[1]!=pow(3)
             &&use[1]!=pow(4)
             &&use[1]!=pow(5)
             &&use[1]!=pow(6)
             &&use[1]!=pow(7)
             &&use[1]!=pow(8)){
           n2+=pow(8);
           use[t]=pow(8);
           t++;
          }
        }else if(g<40){
          // As with the other single values, a repeat of pow(20) is refused, whichever slot holds
          // it.
          if(use[0]!=pow(20)&&use[1]!=pow(20)){
           n2+=pow(20);
           use[t]=pow(20);
           t++;
          }
        }else if(g<45){
          if(use[0]!=pow(15)&&use[0]!=pow(16)&&use[0]!=pow(17)&&use[0]!=pow(18)&&
             use[1]!=pow(15)&&use[1]!=pow(16)&&use[1]!=pow(17)&&use[1]!=pow(18)){
           n2+=pow(15);
           use[t]=pow(15);
           t++;
          }
        }else if(g<50){
          if(use[0]!=pow(15)&&use[0]!=pow(16)&&use[0]!=pow(17)&&use[0]!=pow(18)&&
             use[1]!=pow(15)&&use[1]!=pow(16)&&use[1]!=pow(17)&&use[1]!=pow(18)){
           n2+=pow(16);
           use[t]=pow(16);
           t++;
          }
        }else if(g<55){
          if(use[0]!=pow(15)&&use[0]!=pow(16)&&use[0]!=pow(17)&&use[0]!=pow(18)&&
             use[1]!=pow(15)&&use[1]!=pow(16)&&use[1]!=pow(17)&&use[1]!=pow(18)){
           n2+=pow(17);
           use[t]=pow(17);
           t++;
          }
        }else if(g<60){
          if(use[0]!=pow(15)&&use[0]!=pow(16)&&use[0]!=pow(17)&&use[0]!=pow(18)&&
             use[1]!=pow(15)&&use[1]!=pow(16)&&use[1]!=pow(17)&&use[1]!=pow(18)){
           n2+=pow(18);
           use[t]=pow(18);
           t++;
          }
        }else if(g<70){
          if(use[0]!=pow(11)&&use[1]!=pow(11)){
           n2+=pow(11);
           use[t]=pow(11);
           t++;
          }
        }else if(g<80){
          if(use[0]!=pow(9)&&use[1]!=pow(9)){
           n2+=pow(9);
           use[t]=pow(9);
           t++;
          }
        }else if(g<90){
          if(use[0]!=pow(19)&&use[1]!=pow(19)){
            n2+=pow(19);
            use[t]=pow(19);
            t++;
          }
        }else{
          if(use[0]!=pow(21)&&use[1]!=pow(21)){
            n2+=pow(21);
            use[t]=pow(21);
            t++;
          }
        }
      }

    }
    else if(n==43){
      // Four picks with a different distribution. pow(3)..pow(8) have 2% each (12% for the group),
      // pow(20) 9%, pow(15)..pow(18) 6% each, pow(11), pow(9), pow(19) and pow(21) 10% each,
      // pow(23) 8% and pow(14) 7%.
      use=new int[4];
      int t=0;
      int g;
      while(t<4){
        g=(int)(100*Math.random());
        // The bands here are 2 wide, not 5 as for n of 41 and 42, so a pick from the
        // pow(3)..pow(8) group is much rarer.
        if(g<2){
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)
             &&use[1]!=pow(3)
             &&use[1]!=pow(4)
             &&use[1]!=pow(5)
             &&use[1]!=pow(6)
             &&use[1]!=pow(7)
             &&use[1]!=pow(8)
             &&use[2]!=pow(3)
             &&use[2]!=pow(4)
             &&use[2]!=pow(5)
             &&use[2]!=pow(6)
             &&use[2]!=pow(7)
             &&use[2]!=pow(8)){
           n2+=pow(3);
           use[t]=pow(3);
           t++;
          }
        }else if(g<4){
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)
             &&use[1]!=pow(3)
             &&use[1]!=pow(4)
             &&use[1]!=pow(5)
             &&use[1]!=pow(6)
             &&use[1]!=pow(7)
             &&use[1]!=pow(8)
             &&use[2]!=pow(3)
             &&use[2]!=pow(4)
             &&use[2]!=pow(5)
             &&use[2]!=pow(6)
             &&use[2]!=pow(7)
             &&use[2]!=pow(8)){
           n2+=pow(4);
           use[t]=pow(4);
           t++;
          }
        }else if(g<6){
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)
             &&use[1]!=pow(3)
             &&use[1]!=pow(4)
             &&use[1]!=pow(5)
             &&use[1]!=pow(6)
             &&use[1]!=pow(7)
             &&use[1]!=pow(8)
             &&use[2]!=pow(3)
             &&use[2]!=pow(4)
             &&use[2]!=pow(5)
             &&use[2]!=pow(6)
             &&use[2]!=pow(7)
             &&use[2]!=pow(8)){
           n2+=pow(5);
           use[t]=pow(5);
           t++;
          }
        }else if(g<8){
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)
             &&use[1]!=pow(3)
             &&use[1]!=pow(4)
             &&use[1]!=pow(5)
             &&use[1]!=pow(6)
             &&use[1]!=pow(7)
             &&use[1]!=pow(8)
             &&use[2]!=pow(3)
             &&use[2]!=pow(4)
             &&use[2]!=pow(5)
             &&use[2]!=pow(6)
             &&use[2]!=pow(7)
             &&use[2]!=pow(8)){
           n2+=pow(6);
           use[t]=pow(6);
           t++;
          }
        }else if(g<10){
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)
             &&use[1]!=pow(3)
             &&use[1]!=pow(4)
             &&use[1]!=pow(5)
             &&use[1]!=pow(6)
             &&use[1]!=pow(7)
             &&use[1]!=pow(8)
             &&use[2]!=pow(3)
             &&use[2]!=pow(4)
             &&use[2]!=pow(5)
             &&use[2]!=pow(6)
             &&use[2]!=pow(7)
             &&use[2]!=pow(8)){
           n2+=pow(7);
           use[t]=pow(7);
           t++;
          }
        }else if(g<12){
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)
             &&use[1]!=pow(3)
             &&use[1]!=pow(4)
             &&use[1]!=pow(5)
             &&use[1]!=pow(6)
             &&use[1]!=pow(7)
             &&use[1]!=pow(8)
             &&use[2]!=pow(3)
             &&use[2]!=pow(4)
             &&use[2]!=pow(5)
             &&use[2]!=pow(6)
             &&use[2]!=pow(7)
             &&use[2]!=pow(8)){
           n2+=pow(8);
           use[t]=pow(8);
           t++;
          }
        }else if(g<21){
          // The band for pow(20) covers g from 12 to 20, which is 9 values, or 9%.
          if(use[0]!=pow(20)&&use[1]!=pow(20)&&use[2]!=pow(20)){
           n2+=pow(20);
           use[t]=pow(20);
           t++;
          }
        }else if(g<27){
          // Each of pow(15)..pow(18) covers 6 values of g. The group is checked against all three
          // earlier slots.
          if(use[0]!=pow(15)&&use[0]!=pow(16)&&use[0]!=pow(17)&&use[0]!=pow(18)&&
             use[1]!=pow(15)&&use[1]!=pow(16)&&use[1]!=pow(17)&&use[1]!=pow(18)&&
             use[2]!=pow(15)&&use[2]!=pow(16)&&use[2]!=pow(17)&&use[2]!=pow(18)){
           n2+=pow(15);
           use[t]=pow(15);
           t++;
          }
        }else if(g<33){
          if(use[0]!=pow(15)&&use[0]!=pow(16)&&use[0]!=pow(17)&&use[0]!=pow(18)&&
             use[1]!=pow(15)&&use[1]!=pow(16)&&use[1]!=pow(17)&&use[1]!=pow(18)&&
             use[2]!=pow(15)&&use[2]!=pow(16)&&use[2]!=pow(17)&&use[2]!=pow(18)){
           n2+=pow(16);
           use[t]=pow(16);
           t++;
          }
        }else if(g<39){
          if(use[0]!=pow(15)&&use[0]!=pow(16)&&use[0]!=pow(17)&&use[0]!=pow(18)&&
             use[1]!=pow(15)&&use[1]!=pow(16)&&use[1]!=pow(17)&&use[1]!=pow(18)&&
             use[2]!=pow(15)&&use[2]!=pow(16)&&use[2]!=pow(17)&&use[2]!=pow(18)){
           n2+=pow(17);
           use[t]=pow(17);
           t++;
          }
        }else if(g<45){
          if(use[0]!=pow(15)&&use[0]!=pow(16)&&use[0]!=pow(17)&&use[0]!=pow(18)&&
             use[1]!=pow(15)&&use[1]!=pow(16)&&use[1]!=pow(17)&&use[1]!=pow(18)&&
             use[2]!=pow(15)&&use[2]!=pow(16)&&use[2]!=pow(17)&&use[2]!=pow(18)){
           n2+=pow(18);
           use[t]=pow(18);
           t++;
          }
        }else if(g<55){
          if(use[0]!=pow(11)&&use[1]!=pow(11)&&use[2]!=pow(11)){
           n2+=pow(11);
           use[t]=pow(11);
           t++;
          }
        }else if(g<65){
          if(use[0]!=pow(9)&&use[1]!=pow(9)&&use[2]!=pow(9)){
           n2+=pow(9);
           use[t]=pow(9);
           t++;
          }
        }else if(g<75){
          if(use[0]!=pow(19)&&use[1]!=pow(19)&&use[2]!=pow(19)){
            n2+=pow(19);
            use[t]=pow(19);
            t++;
          }
        }else if(g<85){
          if(use[0]!=pow(21)&&use[1]!=pow(21)&&use[2]!=pow(21)){
            n2+=pow(21);
            use[t]=pow(21);
            t++;
          }
        }else if(g<93){
          // pow(23) exists only in the four-pick and five-pick cases, for g from 85 to 92 (8%).
          if(use[0]!=pow(23)&&use[1]!=pow(23)&&use[2]!=pow(23)){
            n2+=pow(23);
            use[t]=pow(23);
            t++;
          }
        }else{
          // The remaining g from 93 to 99 (7%) select pow(14), which also appears only in these
          // two larger cases.
          if(use[0]!=pow(14)&&use[1]!=pow(14)&&use[2]!=pow(14)){
            n2+=pow(14);
            use[t]=pow(14);
            t++;
          }
        }
      }
    }
    else{
      // Reached for any n other than 40 to 43, which from the constructor means ids 44 to 50. It
      // makes five picks with the same bands as the four-pick case.
      use=new int[5];
      int t=0;
      int g;
      // Nine distinct choices exist here: two exclusive groups plus seven single values. Five
      // accepted picks are therefore always possible, and the loop keeps drawing until all five
      // are filled.
      while(t<5){
        g=(int)(100*Math.random());
        if(g<2){
          // The group check now covers slots 0 to 3. At any point only the slots before t can be
          // non-zero.
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)
             &&use[1]!=pow(3)
             &&use[1]!=pow(4)
             &&use[1]!=pow(5)
             &&use[1]!=pow(6)
             &&use[1]!=pow(7)
             &&use[1]!=pow(8)
             &&use[2]!=pow(3)
             &&use[2]!=pow(4)
             &&use[2]!=pow(5)
             &&use[2]!=pow(6)
             &&use[2]!=pow(7)
             &&use[2]!=pow(8)
             &&use[3]!=pow(3)
             &&use[3]!=pow(4)
             &&use[3]!=pow(5)
             &&use[3]!=pow(6)
             &&use[3]!=pow(7)
             &&use[3]!=pow(8)){
           n2+=pow(3);
           use[t]=pow(3);
           t++;
          }
        }else if(g<4){
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)
             &&use[1]!=pow(3)
             &&use[1]!=pow(4)
             &&use[1]!=pow(5)
             &&use[1]!=pow(6)
             &&use[1]!=pow(7)
             &&use[1]!=pow(8)
             &&use[2]!=pow(3)
             &&use[2]!=pow(4)
             &&use[2]!=pow(5)
             &&use[2]!=pow(6)
             &&use[2]!=pow(7)
             &&use[2]!=pow(8)
             &&use[3]!=pow(3)
             &&use[3]!=pow(4)
             &&use[3]!=pow(5)
             &&use[3]!=pow(6)
             &&use[3]!=pow(7)
             &&use[3]!=pow(8)){
           n2+=pow(4);
           use[t]=pow(4);
           t++;
          }
        }else if(g<6){
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)
             &&use[1]!=pow(3)
             &&use[1]!=pow(4)
             &&use[1]!=pow(5)
             &&use[1]!=pow(6)
             &&use[1]!=pow(7)
             &&use[1]!=pow(8)
             &&use[2]!=pow(3)
             &&use[2]!=pow(4)
             &&use[2]!=pow(5)
             &&use[2]!=pow(6)
             &&use[2]!=pow(7)
             &&use[2]!=pow(8)
             &&use[3]!=pow(3)
             &&use[3]!=pow(4)
             &&use[3]!=pow(5)
             &&use[3]!=pow(6)
             &&use[3]!=pow(7)
             &&use[3]!=pow(8)){
           n2+=pow(5);
           use[t]=pow(5);
           t++;
          }
        }else if(g<8){
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)
             &&use[1]!=pow(3)
             &&use[1]!=pow(4)
             &&use[1]!=pow(5)
             &&use[1]!=pow(6)
             &&use[1]!=pow(7)
             &&use[1]!=pow(8)
             &&use[2]!=pow(3)
             &&use[2]!=pow(4)
             &&use[2]!=pow(5)
             &&use[2]!=pow(6)
             &&use[2]!=pow(7)
             &&use[2]!=pow(8)
             &&use[3]!=pow(3)
             &&use[3]!=pow(4)
             &&use[3]!=pow(5)
             &&use[3]!=pow(6)
             &&use[3]!=pow(7)
             &&use[3]!=pow(8)){
           n2+=pow(6);
           use[t]=pow(6);
           t++;
          }
        }else if(g<10){
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)
             &&use[1]!=pow(3)
             &&use[1]!=pow(4)
             &&use[1]!=pow(5)
             &&use[1]!=pow(6)
             &&use[1]!=pow(7)
             &&use[1]!=pow(8)
             &&use[2]!=pow(3)
             &&use[2]!=pow(4)
             &&use[2]!=pow(5)
             &&use[2]!=pow(6)
             &&use[2]!=pow(7)
             &&use[2]!=pow(8)
             &&use[3]!=pow(3)
             &&use[3]!=pow(4)
             &&use[3]!=pow(5)
             &&use[3]!=pow(6)
             &&use[3]!=pow(7)
             &&use[3]!=pow(8)){
           n2+=pow(7);
           use[t]=pow(7);
           t++;
          }
        }else if(g<12){
          if(use[0]!=pow(3)
             &&use[0]!=pow(4)
             &&use[0]!=pow(5)
             &&use[0]!=pow(6)
             &&use[0]!=pow(7)
             &&use[0]!=pow(8)
             &&use[1]!=pow(3)
             &&use[1]!=pow(4)
             &&use[1]!=pow(5)
             &&use[1]!=pow(6)
             &&use[1]!=pow(7)
             &&use[1]!=pow(8)
             &&use[2]!=pow(3)
             &&use[2]!=pow(4)
             &&use[2]!=pow(5)
             &&use[2]!=pow(6)
             &&use[2]!=pow(7)
             &&use[2]!=pow(8)
             &&use[3]!=pow(3)
             &&use[3]!=pow(4)
             &&use[3]!=pow(5)
             &&use[3]!=pow(6)
             &&use[3]!=pow(7)
             &&use[3]!=pow(8)){
           n2+=pow(8);
           use[t]=pow(8);
           t++;
          }
        }else if(g<21){
          // pow(20) is again allowed once, checked against all four earlier slots.
          if(use[0]!=pow(20)&&use[1]!=pow(20)&&use[2]!=pow(20)&&use[3]!=pow(20)){
           n2+=pow(20);
           use[t]=pow(20);
           t++;
          }
        }else if(g<27){
          if(use[0]!=pow(15)&&use[0]!=pow(16)&&use[0]!=pow(17)&&use[0]!=pow(18)&&
             use[1]!=pow(15)&&use[1]!=pow(16)&&use[1]!=pow(17)&&use[1]!=pow(18)&&
             use[2]!=pow(15)&&use[2]!=pow(16)&&use[2]!=pow(17)&&use[2]!=pow(18)&&
             use[3]!=pow(15)&&use[3]!=pow(16)&&use[3]!=pow(17)&&use[3]!=pow(18)){
           n2+=pow(15);
           use[t]=pow(15);
           t++;
          }
        }else if(g<33){
          if(use[0]!=pow(15)&&use[0]!=pow(16)&&use[0]!=pow(17)&&use[0]!=pow(18)&&
             use[1]!=pow(15)&&use[1]!=pow(16)&&use[1]!=pow(17)&&use[1]!=pow(18)&&
             use[2]!=pow(15)&&use[2]!=pow(16)&&use[2]!=pow(17)&&use[2]!=pow(18)&&
             use[3]!=pow(15)&&use[3]!=pow(16)&&use[3]!=pow(17)&&use[3]!=pow(18)){
           n2+=pow(16);
           use[t]=pow(16);
           t++;
          }
        }else if(g<39){
          if(use[0]!=pow(15)&&use[0]!=pow(16)&&use[0]!=pow(17)&&use[0]!=pow(18)&&
             use[1]!=pow(15)&&use[1]!=pow(16)&&use[1]!=pow(17)&&use[1]!=pow(18)&&
             use[2]!=pow(15)&&use[2]!=pow(16)&&use[2]!=pow(17)&&use[2]!=pow(18)&&
             use[3]!=pow(15)&&use[3]!=pow(16)&&use[3]!=pow(17)&&use[3]!=pow(18)){
           n2+=pow(17);
           use[t]=pow(17);
           t++;
          }
        }else if(g<45){
          if(use[0]!=pow(15)&&use[0]!=pow(16)&&use[0]!=pow(17)&&use[0]!=pow(18)&&
             use[1]!=pow(15)&&use[1]!=pow(16)&&use[1]!=pow(17)&&use[1]!=pow(18)&&
             use[2]!=pow(15)&&use[2]!=pow(16)&&use[2]!=pow(17)&&use[2]!=pow(18)&&
             use[3]!=pow(15)&&use[3]!=pow(16)&&use[3]!=pow(17)&&use[3]!=pow(18)){
           n2+=pow(18);
           use[t]=pow(18);
           t++;
          }
        }else if(g<55){
          if(use[0]!=pow(11)&&use[1]!=pow(11)&&use[2]!=pow(11)&&use[3]!=pow(11)){
           n2+=pow(11);
           use[t]=pow(11);
           t++;
          }
        }else if(g<65){
          if(use[0]!=pow(9)&&use[1]!=pow(9)&&use[2]!=pow(9)&&use[3]!=pow(9)){
           n2+=pow(9);
           use[t]=pow(9);
           t++;
          }
        }else if(g<75){
          if(use[0]!=pow(19)&&use[1]!=pow(19)&&use[2]!=pow(19)&&use[3]!=pow(19)){
            n2+=pow(19);
            use[t]=pow(19);
            t++;
          }
        }else if(g<85){
          if(use[0]!=pow(21)&&use[1]!=pow(21)&&use[2]!=pow(21)&&use[3]!=pow(21)){
            n2+=pow(21);
            use[t]=pow(21);
            t++;
          }
        }else if(g<93){
          if(use[0]!=pow(23)&&use[1]!=pow(23)&&use[2]!=pow(23)&&use[3]!=pow(23)){
            n2+=pow(23);
            use[t]=pow(23);
            t++;
          }
        }else{
          if(use[0]!=pow(14)&&use[1]!=pow(14)&&use[2]!=pow(14)&&use[3]!=pow(14)){
            n2+=pow(14);
            use[t]=pow(14);
            t++;
          }
        }
      }
    }
    // For example, n=40 with g=55 returns just pow(8). The constructor passes this sum to the
    // two-argument Item constructor.
    return n2;
  }
  //5桁に右寄せして「現在値/最大値」の形にする
  public String HP_MAXHP(){
    // Builds "current/max" with each number padded on the left with spaces to at least 5
    // characters. For example, HP=42 and MAXHP=1200 give "   42/ 1200".
    String hp=HP+"";
    String maxhp=MAXHP+"";
    while(hp.length()<5)hp=" "+hp;
    while(maxhp.length()<5)maxhp=" "+maxhp;
    // Numbers of 5 characters or more, counting a minus sign, are left as they are. The result is
    // then wider than 11 characters.
    return hp+"/"+maxhp;
  }
  /**
   * Same padding as HP_MAXHP, applied to MP and MAXMP. For example, MP=0 and MAXMP=35 give "    0/
   * 35".
   */
  public String MP_MAXMP(){
    String mp=MP+"";
    String maxmp=MAXMP+"";
    while(mp.length()<5)mp=" "+mp;
    while(maxmp.length()<5)maxmp=" "+maxmp;
    return mp+"/"+maxmp;
  }
  /**
   * Rerolls r each time it is called. The shown code never calls it, so r stays 0 after
   * construction until something else does.
   */
  void set_r(){
    // The product is below 100, so the cast stores a whole number from 0 to 99, which always fits
    // in a byte without wrapping.
    r=(byte)(100*Math.random());
  }
}
