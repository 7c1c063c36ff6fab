/*
 * Holds the Japanese display text for a turn-based battle as package-private static final String
 * constants: basic commands, creature and player skills, spell words, items, selection prompts and
 * message fragments. Each value is a compile-time constant, so Java copies it into every class of
 * package jla that reads it, and an edited value shows up there only after those classes are
 * recompiled. The class keeps no state and has no methods, so nothing here links a string to any
 * game behaviour.
 */
package jla;

class JLAS {

    /**
     * The three basic commands: attack, defend and parry.
     */
    static final String KOUGEKI    = "攻撃";
    static final String BOUGYO    = "防御";
    static final String PARYI    = "パリィ";

    /**
     * Creature-style attacks: poison fang, blood drain, stomp, tail attack, body slam and crush.
     */
    static final String DOKUNOKIBA    = "毒の牙";
    static final String KYUUKETU    = "吸血";
    static final String HUMITUKERU    = "踏みつける";
    static final String SHIPPOKOUGEKI    = "尻尾攻撃";
    static final String TAIATARI    = "体当たり";
    static final String OSHITUBUSU    = "押し潰す";

    static final String BUKIWOHURIMAWASU    = "武器を振り回す";
    static final String KURAITUKU    = "喰らいつく";

    static final String KUSHIZASHI    = "串刺し";

    /**
     * Six sword techniques, one per element: ice, earth, fire, wind, light and dark.
     */
    static final String KOORINOKEN    = "氷の剣";
    static final String DAITINOKEN    = "大地の剣";
    static final String HONOONOKEN    = "炎の剣";
    static final String KAZENOKEN    = "風の剣";
    static final String HIKARINOKEN    = "光の剣";
    static final String YAMINOKEN    = "闇の剣";

    /**
     * Flash sword, then a stronger "true" form whose value keeps the full-width separator ・,
     * followed by purify, gale slash and an all-enemies slash.
     */
    static final String SENKOUKEN    = "閃光剣";
    static final String SHINSENKOUKEN = "真・閃光剣";
    static final String JOUKA    = "浄化";
    static final String SIPPUUGIRI    = "疾風斬り";
    static final String ZENTAIGIRI    = "全体斬り";

    static final String HAKAIKEN    = "破壊拳";
    static final String NUSUMU    = "盗む";

    static final String ITIGEKIHISSATU    = "一撃必殺";
    static final String KYUUSYOKOUGEKI    = "急所攻撃";

    static final String SYUUTYUU    = "集中";
    static final String KEKKAI    = "結界";

    /**
     * Support moves: pray, meditate, hero's prayer, cover an ally and holy knight's oath.
     */
    static final String INORU    = "祈る";
    static final String MEISOU    = "瞑想";
    static final String EIYUUNOINORI    = "英雄の祈り";
    static final String KABAU   = "かばう";
    static final String SEIKISHINOTIKAI    = "聖騎士の誓い";

    static final String FUIUCHI    = "不意打ち";
    static final String MUBYOUSHI    = "無拍子";
    /**
     * The tab before the equals sign is whitespace only and does not change the value.
     */
    static final String CHAKURA	= "チャクラ";
    static final String RO_KIKKU    = "ローキック";
    static final String MAWASHIGERI    = "回し蹴り";
    static final String JIGOKUDUKI    = "地獄突き";
    static final String MIZOOCHI    = "鳩尾";
    static final String SABUMISSYON = "サブミッション";

    /**
     * Ninja arts for earth, water, fire and wind, then smoke bomb and the clone technique.
     */
    static final String DOTONNOJUTU    = "土遁の術";
    static final String SUITONNOJUTU    = "水遁の術";
    static final String KATONNOJUTU    = "火遁の術";
    static final String FUUTONNOJUTU    = "風遁の術";
    static final String KEMURIDAMA    = "煙玉";
    static final String BUNSHINNOJUTU    = "分身の術";

    /**
     * Six stances (earth, water, fire, wind, light, dark), then six katakana element words: aqua,
     * earth, flame, wind, dark and holy.
     */
    static final String CHINOKAMAE    = "地の構え";
    static final String MIZUNOKAMAE    = "水の構え";
    static final String HINOKAMAE    = "火の構え";
    static final String KAZENOKAMAE    = "風の構え";
    static final String HIKARINOKAMAE    = "光の構え";
    static final String YAMINOKAMAE    = "闇の構え";
    static final String AKUA    = "アクア";
    static final String A_SU    = "アース";
    static final String FUREIMU    = "フレイム";
    static final String WINDO    = "ウィンド";
    static final String DA_KU    = "ダーク";
    static final String HO_RI_    = "ホーリー";

    /**
     * Katakana spell vocabulary: attack, shot, break, burst, coat, dome, refresh and barrier; the
     * following blocks continue with defensive, status, healing and elemental spell names.
     */
    static final String ATAKKU    = "アタック";
    static final String SYOTTO    = "ショット";
    static final String BUREIKU    = "ブレイク";
    static final String BA_SUTO    = "バースト";
    static final String KO_TO    = "コート";
    static final String DO_MU    = "ドーム";
    static final String RIHURESSYU    = "リフレッシュ";
    static final String BARIA_    = "バリアー";

    static final String SHI_RUDO    = "シールド";
    static final String FURI_ZU    = "フリーズ";
    static final String PUROTEKUTO    = "プロテクト";
    static final String WHO_RU    = "ウォール";

    static final String KI_PU    = "キープ";

    static final String GURAVITHI    = "グラヴィティ";
    static final String PUROVO_KU    = "プロヴォーク";
    static final String DHIPURESU    = "ディプレス";

    static final String WI_KU    = "ウィーク";
    static final String O_RA    = "オーラ";
    static final String SUROU    = "スロウ";
    static final String DHIREI    = "ディレイ";
    static final String KUIKKU    = "クイック";
    static final String SAIRENSU    = "サイレンス";
    static final String HAIDO    = "ハイド";
    static final String RAITO    = "ライト";
    static final String RIRI_SU    = "リリース";
    static final String JI_NIASU    = "ジーニアス";

    static final String KYUA    = "キュア";
    static final String RIJENEREITO    = "リジェネレイト";
    static final String HURASSYU    = "フラッシュ";

    static final String HI_RU    = "ヒール";
    static final String BURIZA_DO    = "ブリザード";
    static final String REINBO_    = "レインボー";
    static final String DHIHUREKUTO    = "ディフレクト";

    static final String KUEIKU    = "クエイク";
    static final String SANDOSUTO_MU    = "サンドストーム";
    static final String KURASSYU    = "クラッシュ";

    static final String BA_NINGU    = "バーニング";
    static final String BORUKE_NO    = "ボルケーノ";
    static final String HI_TO    = "ヒート";

    static final String SUTOPPU    = "ストップ";
    static final String TORUNE_DO    = "トルネード";
    static final String SYOKKUWEIBU    = "ショックウェイブ";

    static final String SYOKKU    = "ショック";
    static final String SANDA_SUTO_MU    = "サンダーストーム";

    static final String KURIA_    = "クリアー";
    static final String INFERUNO    = "インフェルノ";
    static final String BURAKKUHO_RU    = "ブラックホール";
    static final String DESUPEA    = "デスペア";

    static final String RIKABA_    = "リカバー";
    static final String RIVAIVU    = "リヴァイヴ";
    static final String PYURIFAI    = "ピュリファイ";
    static final String SEINTOHUREA    = "セイントフレア";

    /**
     * Breath attacks in weak and strong pairs (poison and deadly poison, cold and freezing, fire
     * and blazing), then a pitch-black breath and a war cry.
     */
    static final String DOKUNOIKI    = "毒の息";
    static final String MOUDOKUNOIKI    = "猛毒の息";
    static final String TUMETAIIKI    = "冷たい息";
    static final String KOORITUKUIKI    = "凍りつく息";
    static final String HINOIKI    = "火の息";
    static final String KAENNNOIKI    = "火炎の息";
    static final String DOSUGUROIIKI    = "ドス黒い息";
    static final String OTAKEBI    = "雄叫び";

    /**
     * Tentacle attacks: poison, deadly poison and paralysis.
     */
    static final String DOKUNOSYOKUSYU    = "毒の触手";
    static final String MOUDOKUNOSYOKUSYU    = "猛毒の触手";
    static final String MAHINOSYOKUSYU    = "麻痺の触手";

    static final String SHIMETUKERU    = "締め付ける";
    static final String TATAKITUKERU    = "叩きつける";

    static final String HOUDEN    = "放電";
    static final String KOUSEN    = "光線";
    static final String KOUSENRANSYA    = "光線乱射";
    static final String HIKARINOYAIBA    = "光の刃";

    static final String DENJIHA    = "電磁波";
    static final String HAKKOU    = "発光";
    static final String SEINTODORAIBU    = "セイントドライブ";
    /**
     * Paralysing glare, petrifying glare and demon's eye, then throwing a rock and throwing a
     * boulder.
     */
    static final String MAHINIRAMI    = "麻痺睨み";
    static final String SEKIKANIRAMI    = "石化睨み";
    static final String AKUMANOHITOMI  = "悪魔の瞳";
    static final String IWAWONAGERU    = "岩を投げる";
    static final String OOIWAWONAGERU    = "大岩を投げる";
    static final String BOUHUU    = "暴風";
    static final String TOPPUU    = "突風";

    static final String TOTUGEKI   = "突撃";

    static final String MAGUMA    = "マグマ";
    static final String JISHIN    = "地震";
    static final String ANKOKUHADOU    = "暗黒波動";
    static final String ANKOKUKYUUTAI    = "暗黒球体";

    static final String SAN    = "酸";
    static final String KYOUSAN    = "強酸";
    static final String KAZANDAN    = "火山弾";
    static final String FUREADORAIBU    = "フレアドライブ";

    /**
     * Ritual, transform, tear off, eat and rampage; the next block holds mana release, growing
     * heads and regrowing.
     */
    static final String GISHIKI    = "儀式";
    static final String HENSHIN    = "変身";
    static final String HIKITIGIRU = "引きちぎる";
    static final String TABERU     = "食べる";
    static final String ABARERU      = "暴れる";

    static final String MARYOKUKAIHOU    = "魔力解放";
    static final String KUBIWOHAYASU     = "首を生やす";
    static final String HAEKAWARU    = "生え変わる";

    static final String SEKAIHOKAI    = "世界崩壊";

    /**
     * Items: three grades of wound medicine, mana herb, mana fruit, panacea and revival fluid,
     * then four bombs (plain, enhanced, narrow-range and flash).
     */
    static final String KIZUGUSURI    = "傷薬";
    static final String KOUKANA    = "高価な傷薬";
    static final String SAIKOUKYUU    = "最高級傷薬";
    static final String MARYOKUSOU    = "魔力草";
    static final String MARYOKUNOMI    = "魔力の実";
    static final String BANNNOUYAKU    = "万能薬";
    static final String SOSEIEKI    = "蘇生液";
    static final String BAKUDAN    = "爆弾";
    static final String KYOKABAKUDAN    = "強化爆弾";
    static final String KYOUHANNIDAN    = "狭範囲弾";
    static final String SENKOUDAN    = "閃光弾";

    /**
     * Each prompt is a complete sentence meaning "Please select ...": item, magic, action, special
     * magic and special attack.
     */
    static final String ITEM    = "アイテムを選択してください";
    static final String MAHOU    = "魔法を選択してください";
    static final String KOUDOU    = "行動を選択してください";
    static final String TMAHOU    = "特殊魔法を選択してください";
    static final String TKOUGEKI    = "特殊攻撃を選択してください";

    /**
     * Same pattern as the prompts above, asking for a target.
     */
    static final String TAISYOU    = "対象を選択してください";

    /**
     * Begins with the particle は, so it reads correctly only with a name written directly before
     * it: a name plus this value gives "<name> is chanting a spell……".
     */
    static final String EISYOU    = "は魔法を詠唱している……";
    /**
     * Begins with の, so the name before it is whose magic power gave protection.
     */
    static final String MAMORARETA    = "の魔法力に守られた！";
    static final String TUTUNDA    = "の魔法力が包んだ！";
    /**
     * Meant to follow an amount: "30" plus this value reads "30 damage!".
     */
    static final String DAME_JI    = "のダメージ！";

    /**
     * The target goes before it, giving "had no effect on <target>!".
     */
    static final String KOUKANAI    = "には効果が無かった！";
    /**
     * The particle を makes the name written before it the thing that was used.
     */
    static final String TUKATTA    = "を使った！";

    /**
     * A bare "However" with no punctuation, so another message must finish the sentence.
     */
    static final String SHIKASHI    = "しかし";

    /**
     * The subject goes first: "<name> dodged the attack!".
     */
    static final String SAKETA    = "は攻撃を避けた！";
}
