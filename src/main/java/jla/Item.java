/*
 * Loads one item definition from the zip entry jla/jla_data/I<n> and keeps it in read-only fields
 * exposed by getters. The entry must start with a header string and a byte equal to the requested
 * number. After that, the fields that follow depend on the id range. The two-argument constructor
 * also replaces effect and its description for ids 40–44 with a caller-supplied status bitmask.
 */
package jla;

import java.io.BufferedInputStream;
import java.io.DataInputStream;

final class Item {
 private String name;//アイテム名
 private byte id;//アイテムID
 private int effect;//アイテムの効果
 private short job=0;//職業限定
 private int gold;//価格
 private short[] tokusyu=null;//かけられる特殊
 private String kouka;//効果
 Item(int i){
  DataInputStream dis=null;
  // A non-positive number returns at once, leaving name, kouka and tokusyu null and id, gold and
  // effect zero.
  if(i<=0)return;
  try{
   dis=new DataInputStream(new BufferedInputStream(  JLabyrinthAnother.Main.jla_zip.getInputStream("jla/jla_data/I" + i)));
   // id is assigned inside the condition, so on a mismatch it keeps the byte read while name and
   // the other fields stay unset.
   if( dis.readUTF().equals("JLAitemfile_made_by_someone") && i==(id=dis.readByte())){
			name=dis.readUTF();
			kouka=dis.readUTF();
			// Ids below 10 carry only a name and a description, with no price or effect.
			if(id>=10){
				gold=dis.readInt();
				effect=dis.readInt();
				// Only ids 20–35 carry a special list; a size of zero or less leaves tokusyu null.
				if(id>=20 && id <= 35){
					byte size=dis.readByte();
					if(size>0){
						tokusyu=new short[size];
						for(int j=0;j<size;++j){
							tokusyu[j]=dis.readShort();
						}
					}
				}
    }
			}
   dis.close();
  }
			catch(Exception e){
			}
		// The stream may be null or already closed here, and any exception this raises is ignored.
		try{
			dis.close();
		}catch(Exception e){}
	}
	Item(int i,int j){
  DataInputStream dis=null;
  if(i<=0)	return;
  try{
   dis=new DataInputStream(new BufferedInputStream(  JLabyrinthAnother.Main.jla_zip.getInputStream("jla/jla_data/I" + i)));
   if( dis.readUTF().equals("JLAitemfile_made_by_someone") && i==(id=dis.readByte())){
			name=dis.readUTF();
			kouka=dis.readUTF();
			if(id>=10){
				gold=dis.readInt();
				effect=dis.readInt();
				if(id>=20 && id<=35){
					byte size=dis.readByte();
					if(size>0){
						tokusyu=new short[size];
						for(int k=0;k<size;++k){
							tokusyu[k]=dis.readShort();
						}
					}
    }
				// For ids 40–44 the effect read from the file is replaced by j, and kouka becomes
				// the text built from j's bits.
				if(id>=40 && id<=44){
					effect=j;
					kouka=Status(j);
				}
			}
			}
   dis.close();
 }
			catch(Exception e){
			}
		try{
			dis.close();
		}catch(Exception e){}
	}
 private static int pow(int i){
  return (int)Math.pow(2,i);
 }
 /**
  * Uses the same bit-to-label layout as Chara.Status(int).
  */
 private final String Status(int i){
  String rt="戦闘開始時に『";
  if(0!=(i & pow(3))){
   rt+="水";
  }
  if(0!=(i & pow(4))){
   rt+="地";
  }
  if(0!=(i & pow(5))){
   rt+="火";
  }
  if(0!=(i & pow(6))){
   rt+="風";
  }
  if(0!=(i & pow(7))){
   rt+="闇";
  }
  if(0!=(i & pow(8))){
   rt+="光";
  }
  if(0!=(i & pow(9))){
   rt+="天";
  }
  if(0!=(i & pow(10))){
   rt+="黙";
  }

  if(0!=(i & pow(11))){
   rt+="速";
  }
  if(0!=(i & pow(14))){
   rt+="防";
  }
  if(0!=(i & pow(15))){
   rt+="盾";
  }
  if(0!=(i & pow(16))){
   rt+="膜";
  }
  if(0!=(i & pow(17))){
   rt+="壁";
  }
  if(0!=(i & pow(18))){
   rt+="虹";
  }
  if(0!=(i & pow(19))){
   rt+="気";
  }
  if(0!=(i & pow(20))){
   rt+="治";
  }
  if(0!=(i & pow(21))){
   rt+="耐";
  }
  if(0!=(i & pow(23))){
   rt+="究";
  }
  return rt+"』状態になる";
 }
 String get_name(){
  return name;
 }
 /**
  * These stat getters return 0 for every item.
  */
 int get_kougeki(){
  return 0;
 }
 int get_bougyo(){
  return 0;
 }
 int get_mkougeki(){
  return 0;
 }
 int get_mbougyo(){
  return 0;
 }
 int get_hayasa(){
  return 0;
 }
 int get_un(){
  return 0;
 }
 int get_g(){
  return gold;
 }
 int get_effect(){
  return effect;
 }
 String get_kouka(){
  return kouka;
 }
 short get_job(){
  return job;
 }
 short[] get_tokusyu(){
  return tokusyu;
 }
 byte get_id(){
  return id;
 }
}
