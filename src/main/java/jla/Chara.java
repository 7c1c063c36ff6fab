/*
 * Adds elemental, stance and defensive state to JLChara battle characters, and turns that state
 * into short status labels of one character each. guard, kabau and protect scale the inherited
 * BOUGYO and MBOUGYO values by 2 or 4, and gu_c and pr_c divide by the same factor when they clear
 * the flag. Each multiplication must therefore be paired with exactly one matching clear. Static
 * helpers give element names, elemental damage multipliers, status text for a bitmask, and whether
 * two or more characters in a list are alive.
 */
package jla;

import java.util.ArrayList;

import jl_share.JLChara;

abstract class Chara extends JLChara{
 byte Element;
 byte syuzoku;//種族
 boolean fushi;//不死
 boolean ryuu;//竜
 boolean kyojin;//巨人
 boolean Fr =false;//凍
 boolean St=false;//石化
 boolean Fl=false;//眩惑状態
 boolean Aq=false;//水
 boolean Ea=false;//地
 boolean Fi=false;//火
 boolean Ai=false;//風
 boolean Da=false;//闇
 boolean Li=false;//光
 byte Ha=0;//固定カウンター
 byte Wa=0;//壁防御
 byte Sh=0;//盾防御
 byte Ba=0;//護膜カウンター
 byte Ra=0;//虹防御
 boolean De=false;//防御状態
 boolean Cr=false;//研究状態
 boolean Al=false;//無防備状態
 boolean Kb=false;//かばう状態
 boolean Ck=false;//地の構え
 boolean Mk=false;//水の構え
 boolean Fk=false;//火の構え
 boolean Kk=false;//風の構え
 boolean Hk=false;//光の構え
 boolean Yk=false;//闇の構え
 boolean tobidasu;
 boolean tobinoku;
 int TurnJLA=0;
 protected Chara(){}
 /**
  * Gives 2 to the power i by way of a double, for use as a single-bit mask in Status(int).
  */
 public static int pow(int i){
  return (int)Math.pow(2,i);
 }
 /**
  * Appends one label for each recognised bit, in a fixed order, and ignores bits 0–2, 12, 13, 22
  * and anything above 23; for example i=24 (bits 3 and 4) gives 戦闘開始時に『水地』状態になる.
  */
 public static final String Status(int i){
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
 /**
  * Frozen or petrified returns just 凍 or 石, hiding every other label.
  */
 public final String Status(){
  String rt="";
  if(Fr)	return "凍";
  else if(St)return "石";
  // The 挑 label is shown only when the inherited Pr flag is set and neither Al nor the Ha counter
  // is active.
  if(!Al && Ha==0 && Pr){
   rt+="挑";
  }
  if(Sl){
   rt+="遅";
  }
  if(Si){
   rt+="黙";
  }
  if(We){
   rt+="弱";
  }
  if(Fl){
   rt+="眩";
  }
  // At most one element label appears, with 水 taking priority over 地, 火, 風, 闇 and 光 in that order;
  // the barrier counters below work the same way.
  if(Aq){
   rt+="水";
  }
  else if(Ea){
   rt+="地";
  }
  else if(Fi){
   rt+="火";
  }
  else if(Ai){
   rt+="風";
  }
  else if(Da){
   rt+="闇";
  }
  else if(Li){
   rt+="光";
  }
  if(Wa>0){
   rt+="壁";
  }
  else if(Sh>0){
   rt+="盾";
  }
  else if(Ba>0){
   rt+="膜";
  }
  else if(Ra>0){
   rt+="虹";
  }
  if(!Sl && Qu){
   rt+="速";
  }
  if(!Si && Ge){
   rt+="天";
  }
  if(Re){
   rt+="治";
  }
  if(Au){
   rt+="気";
  }
  if(Ke){
   rt+="耐";
  }
  if(Cr){
   rt+="究";
  }
  // At most one guard-type label is shown, and 避, 防 and 守 appear only when Pr is off.
  if(Al){
   rt+="無";
  }
  else if(Kb){
   rt+="庇";
  }
  else if(Ha>0){
   rt+="固";
  }
  else if(!Pr && Pa){
   rt+="避";
  }
  else if(!Pr && De){
   rt+="防";
  }
  else if(!Pr && Gu){
   rt+="守";
  }
  return rt;
 }
 static final String e_name(byte i){
  switch(i){
  case 1:return "地";
  case 2:return "水";
  case 3:return "火";
  case 4:return "風";
  case 5:return "光";
  case 6:return "闇";
  default:return "無";
  }
 }
 /**
  * Returns 1.5 for the opposing pairs 地/風 (1,4), 水/火 (2,3) and 光/闇 (5,6) in either order, 0.5 for
  * equal codes (including 0,0), and 1.0 otherwise.
  */
 static final double e_hantei(int i,int j){
  if((i==1 && j==4)||(i==4 &&(j==1))||(i==2 &&(j==3))||(i==3 &&(j==2))||((i==5)&&(j==6))||((i==6)&&(j==5))){
   return 1.5;
  }
  if(i==j){
   return 0.5;
  }
  return 1.0;
 }
 /**
  * If De is already set, only Al is raised and defence is not doubled.
  */
 public final void guard(){
  if(De){
   Al =true;
  }
  else {
   Gu=true;
   BOUGYO *=2;
   MBOUGYO*=2;
 }
 }
 public final void kabau(){
  Kb=true;
  BOUGYO *=4;
  MBOUGYO*=4;
 }
 /**
  * Existing guard, Ha and other states are cleared first, so the new doubling does not stack on an
  * earlier multiplier.
  */
 final void protect(){
  gu_c();
  pa_c();
  pr_c();
  Ha=2;
  BOUGYO *=2;
  MBOUGYO*=2;
 }
 /**
  * Divides back only for the flags that are set, so calling it twice does nothing extra; if the
  * defence values changed in between, integer division can lose a remainder (15/2 gives 7).
  */
 public final void gu_c(){
  if(Gu){
   Gu=false;
   BOUGYO /=2;
   MBOUGYO/=2;
  }
  if(Al){
   Al=false;
  }
  if(Kb){
   Kb=false;
   BOUGYO/=4;
   MBOUGYO/=4;
  }
 }
 final void pr_c(){
  if(Ha>0){
   Ha=0;
   BOUGYO /=2;
   MBOUGYO/=2;
  }
 }
 //構え解除
 public void kamae_release(){
  Ck=false;//地の構え
  Mk=false;//水の構え
  Fk=false;//火の構え
  Kk=false;//風の構え
  Hk=false;//光の構え
  Yk=false;//闇の構え
 }
 //状態解除後、構えの効果を掛け直す。構えがあればtrue
 public boolean jla_release(){
  release();
  if(Ck) Chinokamae();
  if(Mk) Mizunokamae();
  if(Fk) Hinokamae();
  if(Kk) Kazenokamae();
  if(Hk) Hikarinokamae();
  if(Yk) Yaminokamae();
  if(Ck||Mk||Fk||Kk||Hk||Yk){
   return true;
  }
  return false;
 }
 /**
  * Leaves Gu, Kb, Al and the stance markers untouched, and calls pr_c so the Ha doubling is undone
  * along with its counter.
  */
 public final void release(){
  Cr=false;
  De=false;
  Ke=false;
  Au=false;
  Re=false;
  Ge=false;
  Qu=false;
  Li=false;
  Da=false;
  Ai=false;
  Fi=false;
  Ea=false;
  Aq=false;
  Ra=0;
  Ba=0;
  Sh=0;
  Wa=0;
  pr_c();
 }
 public final void Chinokamae(){//地
  Ke=true;
  De=true;
  Ck=true;
 }
 public final void Mizunokamae(){//水
  Ke=true;
  Ge=true;
  Mk=true;
 }
 public final void Hinokamae(){//火
  Au=true;
  Cr =true;
  Fk=true;
 }
 public final void Kazenokamae(){//風
  Ke=true;
  Qu=true;
  Kk=true;
 }
 public final void Hikarinokamae(){//光
  Ke=true;
  Re=true;
  Hk=true;
 }
 public final void Yaminokamae(){//闇
  Au=true;
  Qu=true;
  Yk=true;
 }
 public final void refresh(){
  Fl=false;
  Pr=false;
  We=false;
  Si=false;
  Sl=false;
 }
 //二人以上生き残っているか
 static final boolean hutarihantei(ArrayList alist){
  int nokori=0;
  for(int i=0;i<alist.size() && nokori<2;++i){
   if(((Chara)alist.get(i)).Life){
    nokori++;
   }
  }
  return nokori==2;
 }
}
