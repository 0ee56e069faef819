package com.seltatix.nomnom.a.a.e.userproperty

class EmptyStringUserProperty protected constructor() : BaseUserProperty<String?>(null)
